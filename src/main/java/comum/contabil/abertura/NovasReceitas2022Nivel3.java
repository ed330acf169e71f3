/*
 * Holds, for each instance, a table of revenue classification codes and a table of descriptive
 * names, and exposes them through plain getters and setters with no lookup logic of its own. The
 * codes and the names sit in two separate flat arrays, and nothing in the class ties an entry in
 * one to an entry in the other, so any pairing by position is up to the caller. A third array
 * starts out null and gets a value only through its setter. No call order is required, but the
 * getters hand back the live arrays, so a change made by one caller is seen by every other user of
 * the same instance.
 */
package comum.contabil.abertura;

/**
 * Mutable holder with no declared constructor. The implicit no-argument constructor runs the field
 * initializers below, so each new instance allocates its own fresh copies of both literal tables
 * rather than sharing one static copy.
 */
public class NovasReceitas2022Nivel3 {

    /**
     * Revenue codes stored as eight-digit strings, each shown ending in "0000", and listed in
     * sorted order as written. Because they are strings and not numbers, callers must compare them
     * with equals, and the fixed width and digits are kept exactly as typed. The later entries,
     * starting with 7 or 8, mirror earlier ones starting with 1 or 2. For example, "11110000"
     * pairs with "71110000" and "29990000" pairs with "89990000", just as the names list follows
     * its plain categories with the same categories again.
     */
    private String[] receitas3 = {
            "11110000", "11120000", "11130000", "11140000", "11150000", "11190000", "11210000", "11220000",
            "11310000", "12110000", "12120000", "12130000", "12140000", "12160000", "12170000", "12190000", "12210000",
            "12310000", "12410000", "13110000", "13210000", "13220000", "13230000", "13290000", "13310000", "13320000",
            "13330000", "13340000", "13390000", "13410000", "13420000", "13430000", "13440000", "13450000", "13460000",
            "13490000", "13510000", "13610000", "13910000", "13990000", "14110000", "15110000", "16110000", "16210000",
            "16310000", "16410000", "16990000", "17110000", "17120000", "17130000", "17140000", "17160000", "17170000",
            "17190000", "17210000", "17220000", "17220000", "17230000", "17240000", "17290000", "17310000", "17320000",
            "17390000", "17410000", "17510000", "17590000", "17610000", "17910000", "17920000", "17990000", "19110000",
            "19210000", "19220000", "19230000", "19310000", "19410000", "19420000", "19430000", "19440000", "19490000",
            "19990000", "21110000", "21120000", "21130000", "21190000", "21210000", "21220000", "21290000", "22110000",
            "22120000", "22130000", "22210000", "22310000", "23110000", "24110000", "24120000", "24130000", "24140000",
            "24190000", "24210000", "24220000", "24290000", "24310000", "24320000", "24390000", "24410000", "24510000",
            "24610000", "24910000", "24920000", "24990000", "29110000", "29210000", "29310000", "29410000", "29990000",
            "71110000", "71120000", "71130000", "71140000", "71150000", "71190000", "71210000", "71220000", "71310000",
            "72110000", "72120000", "72130000", "72140000", "72160000", "72170000", "72190000", "72210000", "72310000",
            "72410000", "73110000", "73210000", "73220000", "73230000", "73290000", "73310000", "73320000", "73330000",
            "73340000", "73390000", "73410000", "73420000", "73430000", "73440000", "73450000", "73460000", "73490000",
            "73510000", "73610000", "73910000", "73990000", "74110000", "75110000", "76110000", "76210000", "76310000",
            "76410000", "76990000", "77110000", "77120000", "77130000", "77140000", "77160000", "77170000", "77190000",
            "77210000", "77220000", "77230000", "77240000", "77290000", "77310000", "77320000", "77390000", "77410000",
            "77510000", "77590000", "77610000", "77910000", "77920000", "77990000", "79110000", "79210000", "79220000",
            "79230000", "79310000", "79410000", "79420000", "79430000", "79440000", "79490000", "79990000", "81110000",
            "81120000", "81130000", "81190000", "81210000", "81220000", "81290000", "82110000", "82120000", "82130000",
            "82210000", "82310000", "83110000", "84110000", "84120000", "84130000", "84140000", "84190000", "84210000",
            "84220000", "84290000", "84310000", "84320000", "84390000", "84410000", "84510000", "84610000", "84910000",
            "84920000", "84990000", "89110000", "89210000", "89310000", "89410000", "89990000"};

    private String[] nomes3 = {
            "Impostos sobre o Comércio Exterior", "Impostos sobre o Patrimônio",
            "Impostos sobre a Renda e Proventos de Qualquer Natureza", "Impostos sobre a Produção e Circulação de " +
            "Mercadorias e Serviços", "Impostos sobre Operações de Crédito, Câmbio e Seguro, ou Relativas a Títulos ou " +
            "Valores Mobiliários", "Outros Impostos", "Taxas pelo Exercício do Poder de Polícia", "Taxas pela " +
            "Prestação de Serviços", "Contribuição de Melhoria", "Contribuição para Financiamento da Seguridade Social " +
            "- COFINS", "Contribuição para o Programa de Integração Social e para Programa de Formação de Patrimônio do " +
            "Servidor Público PIS/PASEP", "Contribuição Social sobre o Lucro Líquido - CSLL", "Contribuições para o " +
            "Regime Geral de Previdência Social - RGPS", "Contribuição para Fundos de Assistência Médica", "Contribuições " +
            "sobre Concursos de Prognósticos e Sorteios", "Outras Contribuições Sociais", "Contribuições Econômicas",
            "Contribuições para Entidades Privadas de Serviço Social e de Formação Profissional", "Contribuição para o Custeio do " +
            "Serviço de Iluminação Pública", "Exploração do Patrimônio Imobiliário do Estado", "Juros e Correções " +
            "Monetárias", "Dividendos", "Participações", "Outros Valores Mobiliários", "Delegação para a Prestação " +
            "dos Serviços de Transporte", "Delegação dos Serviços de Infraestrutura", "Delegação dos Serviços de " +
            "Telecomunicação", "Concessão para Prestação de Serviços de Energia Elétrica", "Demais Delegações de Serviços " +
            "Públicos", "Petróleo - Regime de Concessão", "Petróleo - Regime de Cessão Onerosa", "Petróleo - Regime de " +
            "Partilha de Produção", "Exploração de Recursos Minerais", "Exploração de Recursos Hídricos", "Exploração de " +
            "Recursos Florestais", "Exploração de Outros Recursos Naturais", "Exploração do Patrimônio Intangível",
            "Cessão de Direitos", "Participação da União em Receita de Serviços", "Outras Receitas Patrimoniais",
            "Receita Agropecuária", "Receita Industrial", "Serviços Administrativos e Comerciais Gerais", "Serviços e " +
            "Atividades Referentes à Navegação e ao Transporte", "Serviços de Atendimento à Saúde", "Serviços e " +
            "Atividades Financeiras", "Outros Serviços", "Transferências Decorrentes de Participação na Receita da União",
            "Transferências das Compensações Financeiras pela Exploração de Recursos Naturais", "Transferências de " +
            "Recursos do Sistema Único de Saúde ? SUS\u00a0", "Transferências de Recursos do Fundo Nacional do " +
            "Desenvolvimento da Educação ? FNDE?\u00a0", "Transferências de Recursos do Fundo Nacional de Assistência " +
            "Social ? FNAS\u00a0", "Transferências de Convênios da União e de Suas Entidades", "Outras Transferências de " +
            "Recursos da União e de suas Entidades", "Participação na Receita dos Estados e Distrito Federal", "Transferências " +
            "das Compensações Financeiras pela Exploração de Recursos Naturais ", "Transferências das Compensações Financeiras " +
            "pela Exploração de Recursos Naturais ", "Transferências de Recursos do Sistema Único de Saúde ? SUS", "Transferências " +
            "de Convênios dos Estados e DF e de Suas Entidades", "Outras Transferências dos Estados e Distrito Federal",
            "Transferências de Recursos do Sistema Único de Saúde ? SUS", "Transferências de Convênios dos Municípios e de " +
            "Suas Entidades", "Outras Transferências dos Municípios", "Transferências de Instituições Privadas", "Transferências " +
            "de Recursos do Fundo de Manutenção e Desenvolvimento da Educação Básica e de Valorização dos Profissionais da Educação " +
            "- FUNDEB", "Demais Transferências de Outras Instituições Públicas", "Transferências do Exterior ", "Transferências de " +
            "Pessoas Físicas", "Transferências Provenientes de Depósitos Não Identificados", "Outras Transferências Correntes",
            "Multas Administrativas, Contratuais e Judiciais", "Indenizações", "Restituições", "Ressarcimentos", "Bens, Direitos e " +
            "Valores Incorporados ao Patrimônio Público", "Multas e Juros de Mora das Alienações de Bens Móveis ", "Multas e Juros de Mora" +
            " das Alienações de Bens Imóveis", "Multas e Juros de Mora das Alienações de Bens Intangíveis", "Multas e Juros de Mora das " +
            "Amortizações de Empréstimos", "Multas e Juros de Mora de Outras Receitas de Capital", "Outras Receitas Correntes", "Títulos " +
            "de Responsabilidade do Tesouro Nacional - Mercado Interno", "Operações de Crédito Contratuais - Mercado Interno", "Empréstimos " +
            "Compulsórios", "Outras Operações de Crédito - Mercado Interno", "Títulos de Responsabilidade do Tesouro Nacional - Mercado Externo",
            "Operações de Crédito Contratuais - Mercado Externo", "Outras Operações de Crédito - Mercado Externo", "Alienação de Títulos Mobiliários",
            "Alienação de Estoques", "Alienação de Bens Móveis e Semoventes", "Alienação de Bens Imóveis", "Alienação de Bens Intangíveis",
            "Amortização de Empréstimos", "Transferências de Recursos do Sistema Único de Saúde - SUS", "Transferências de Recursos do " +
            "Fundo Nacional do Desenvolvimento da Educação ? FNDE\u00a0", "Transferências de Recursos do Fundo Nacional de Assistência Social " +
            "? FNAS\u00a0", "Transferências de Convênios da União e de suas Entidades\u00a0", "Outras Transferências de Recursos da União e de suas " +
            "Entidades", "Transferências de Recursos do Sistema Único de Saúde ? SUS\u00a0dos Estados e DF", "Transferências de Convênios dos " +
            "Estados e DF e de Suas Entidades\u00a0", "Outras Transferências de Recursos dos Estados", "Transferências de Recursos do Sistema " +
            "Único de Saúde ? SUS dos Municípios\u00a0", "Transferências de Convênios dos Municípios e de Suas Entidades\u00a0", "Outras Transferências " +
            "dos Municípios", "Transferências de Instituições Privadas", "Transferências de Outras Instituições Públicas", "Transferências " +
            "do Exterior", "Transferências de Pessoas Físicas", "Transferências Provenientes de Depósitos Não Identificados", "Outras " +
            "Transferências de Capital ", "Integralização de Capital Social", "Resultado do Banco Central", "Remuneração das Disponibilidades " +
            "do Tesouro", "Resgate de Títulos do Tesouro", "Outras Receitas de Capital", "Impostos sobre o Comércio Exterior - Intra OFSS",
            "Impostos sobre o Patrimônio - Intra OFSS", "Impostos sobre a Renda e Proventos de Qualquer Natureza - Intra OFSS", "Impostos " +
            "sobre a Produção e Circulação de Mercadorias e Serviços - Intra OFSS", "Impostos sobre Operações de Crédito, Câmbio e Seguro, " +
            "ou Relativas a Títulos ou Valores Mobiliários - Intra OFSS", "Outros Impostos - Intra OFSS", "Taxas pelo Exercício do Poder de " +
            "Polícia - Intra OFSS", "Taxas pela Prestação de Serviços - Intra OFSS", "Contribuição de Melhoria - Intra OFSS", "Contribuição " +
            "para Financiamento da Seguridade Social - COFINS - Intra OFSS", "Contribuição para o Programa de Integração Social e para " +
            "Programa de Formação de Patrimônio do Servidor Público PIS/PASEP - Intra OFSS", "Contribuição Social sobre o Lucro Líquido - " +
            "CSLL - Intra OFSS", "Contribuições para o Regime Geral de Previdência Social - RGPS - Intra OFSS", "Contribuição para Fundos de " +
            "Assistência Médica - Intra OFSS", "Contribuições sobre Concursos de Prognósticos e Sorteios - Intra OFSS", "Outras Contribuições " +
            "Sociais - Intra OFSS", "Contribuições Econômicas - Intra OFSS", "Contribuições para Entidades Privadas de Serviço Social e de " +
            "Formação Profissional - Intra OFSS", "Contribuição para o Custeio do Serviço de Iluminação Pública - Intra OFSS", "Exploração " +
            "do Patrimônio Imobiliário do Estado - Intra OFSS", "Juros e Correções Monetárias - Intra OFSS", "Dividendos - Intra OFSS",
            "Participações - Intra OFSS", "Outros Valores Mobiliários - Intra OFSS", "Delegação para a Prestação dos Serviços de Transporte" +
            " - Intra OFSS", "Delegação dos Serviços de Infraestrutura - Intra OFSS", "Delegação dos Serviços de Telecomunicação - Intra" +
            " OFSS", "Concessão para Prestação de Serviços de Energia Elétrica - Intra OFSS", "Demais Delegações de Serviços Públicos - " +
            "Intra OFSS", "Petróleo - Regime de Concessão - Intra OFSS", "Petróleo - Regime de Cessão Onerosa - Intra OFSS", "Petróleo - " +
            "Regime de Partilha de Produção - Intra OFSS", "Exploração de Recursos Minerais - Intra OFSS", "Exploração de Recursos Hídricos " +
            "- Intra OFSS", "Exploração de Recursos Florestais - Intra OFSS", "Exploração de Outros Recursos Naturais - Intra OFSS", "Exploração" +
            " do Patrimônio Intangível - Intra OFSS", "Cessão de Direitos - Intra OFSS", "Participação da União em Receita de Serviços - " +
            "Intra OFSS", "Outras Receitas Patrimoniais - Intra OFSS", "Receita Agropecuária - Intra OFSS", "Receita Industrial - Intra OFSS",
            "Serviços Administrativos e Comerciais Gerais - Intra OFSS", "Serviços e Atividades Referentes à Navegação e ao Transporte - " +
            "Intra OFSS", "Serviços de Atendimento à Saúde - Intra OFSS", "Serviços e Atividades Financeiras - Intra OFSS", "Outros Serviços" +
            " - Intra OFSS", "Transferências Decorrentes de Participação na Receita da União - Intra OFSS", "Transferências das Compensações " +
            "Financeiras pela Exploração de Recursos Naturais - Intra OFSS", "Transferências de Recursos do Sistema Único de Saúde ? " +
            "SUS\u00a0 - Intra OFSS", "Transferências de Recursos do Fundo Nacional do Desenvolvimento da Educação ? FNDE?\u00a0 - Intra OFSS", "Transferências" +
            " de Recursos do Fundo Nacional de Assistência Social ? FNAS\u00a0 - Intra OFSS", "Transferências de Convênios da União e de Suas Entidades" +
            " - Intra OFSS", "Outras Transferências de Recursos da União e de suas Entidades - Intra OFSS", "Participação na Receita dos Estados " +
            "e Distrito Federal - Intra OFSS", "Transferências das Compensações Financeiras pela Exploração de Recursos Naturais  - Intra OFSS",
            "Transferências de Recursos do Sistema Único de Saúde ? SUS - Intra OFSS", "Transferências de Convênios dos Estados e DF e de Suas " +
            "Entidades - Intra OFSS", "Outras Transferências dos Estados e Distrito Federal - Intra OFSS", "Transferências de Recursos do " +
            "Sistema Único de Saúde ? SUS - Intra OFSS", "Transferências de Convênios dos Municípios e de Suas Entidades - Intra OFSS",
            "Outras Transferências dos Municípios - Intra OFSS", "Transferências de Instituições Privadas - Intra OFSS", "Transferências de " +
            "Recursos do Fundo de Manutenção e Desenvolvimento da Educação Básica e de Valorização dos Profissionais da Educação - FUNDEB - " +
            "Intra OFSS", "Demais Transferências de Outras Instituições Públicas - Intra OFSS", "Transferências do Exterior  - Intra OFSS",
            "Transferências de Pessoas Físicas - Intra OFSS", "Transferências Provenientes de Depósitos Não Identificados - Intra OFSS", "Outras" +
            " Transferências Correntes - Intra OFSS", "Multas Administrativas, Contratuais e Judiciais - Intra OFSS", "Indenizações - Intra OFSS",
            "Restituições - Intra OFSS", "Ressarcimentos - Intra OFSS", "Bens, Direitos e Valores Incorporados ao Patrimônio Público - Intra OFSS",
            "Multas e Juros de Mora das Alienações de Bens Móveis  - Intra OFSS", "Multas e Juros de Mora das Alienações de Bens Imóveis - Intra" +
            " OFSS", "Multas e Juros de Mora das Alienações de Bens Intangíveis - Intra OFSS", "Multas e Juros de Mora das Amortizações de " +
            "Empréstimos - Intra OFSS", "Multas e Juros de Mora de Outras Receitas de Capital - Intra OFSS", "Outras Receitas Correntes - Intra" +
            " OFSS", "Títulos de Responsabilidade do Tesouro Nacional - Mercado Interno - Intra OFSS", "Operações de Crédito Contratuais - " +
            "Mercado Interno - Intra OFSS", "Empréstimos Compulsórios - Intra OFSS", "Outras Operações de Crédito - Mercado Interno - Intra " +
            "OFSS", "Títulos de Responsabilidade do Tesouro Nacional - Mercado Externo - Intra OFSS", "Operações de Crédito Contratuais - " +
            "Mercado Externo - Intra OFSS", "Outras Operações de Crédito - Mercado Externo - Intra OFSS", "Alienação de Títulos Mobiliários" +
            " - Intra OFSS", "Alienação de Estoques - Intra OFSS", "Alienação de Bens Móveis e Semoventes - Intra OFSS", "Alienação de Bens " +
            "Imóveis - Intra OFSS", "Alienação de Bens Intangíveis - Intra OFSS", "Amortização de Empréstimos - Intra OFSS", "Transferências " +
            "de Recursos do Sistema Único de Saúde - SUS - Intra OFSS", "Transferências de Recursos do Fundo Nacional do Desenvolvimento " +
            "da Educação ? FNDE\u00a0 - Intra OFSS", "Transferências de Recursos do Fundo Nacional de Assistência Social ? FNAS\u00a0 - Intra OFSS",
            "Transferências de Convênios da União e de suas Entidades\u00a0 - Intra OFSS", "Outras Transferências de Recursos da União e de suas " +
            "Entidades - Intra OFSS", "Transferências de Recursos do Sistema Único de Saúde ? SUS\u00a0dos Estados e DF - Intra OFSS", "Transferências" +
            " de Convênios dos Estados e DF e de Suas Entidades\u00a0 - Intra OFSS", "Outras Transferências de Recursos dos Estados - Intra OFSS",
            "Transferências de Recursos do Sistema Único de Saúde ? SUS dos Municípios\u00a0 - Intra OFSS", "Transferências de Convênios dos Municípios" +
            " e de Suas Entidades\u00a0 - Intra OFSS", "Outras Transferências dos Municípios - Intra OFSS", "Transferências de Instituições Privadas " +
            "- Intra OFSS", "Transferências de Outras Instituições Públicas - Intra OFSS", "Transferências do Exterior - Intra OFSS", "Transferências" +
            " de Pessoas Físicas - Intra OFSS", "Transferências Provenientes de Depósitos Não Identificados - Intra OFSS", "Outras Transferências de" +
            " Capital  - Intra OFSS", "Integralização de Capital Social - Intra OFSS", "Resultado do Banco Central - Intra OFSS", "Remuneração das" +
            " Disponibilidades do Tesouro - Intra OFSS", "Resgate de Títulos do Tesouro - Intra OFSS", "Outras Receitas de Capital - Intra OFSS"};

    /**
     * Has no initializer, so Java leaves it null until setDiscriminacoes3 is called. Unlike the
     * other two arrays, a freshly built instance has nothing here, and callers must be ready for
     * null.
     */
    private String[] discriminacoes3;

    /**
     * Returns the field's own array, not a copy. Writing into the result, for example setting
     * element 0 to another code, changes this instance's table for every later reader. Returns
     * null only if setReceitas3 was given null.
     */
    public String[] getReceitas3() {
        return receitas3;
    }

    /**
     * Stores the given reference as it is, with no copy, no null check and no comparison of its
     * length against nomes3. Passing null makes getReceitas3 return null afterwards. Later edits
     * the caller makes to its own array also show through here, because both sides hold the same
     * array object.
     */
    public void setReceitas3(String[] receitas3) {
        this.receitas3 = receitas3;
    }

    /**
     * Hands out the live names array rather than a copy, so any element assignment by a caller is
     * visible to everyone using this instance. The result is null only after setNomes3(null).
     */
    public String[] getNomes3() {
        return nomes3;
    }

    /**
     * Replaces the names table by reference, with no copy and no validation. Its length is not
     * checked against receitas3, so code that walks both arrays with one index has to bound the
     * loop by the shorter length itself.
     */
    public void setNomes3(String[] nomes3) {
        this.nomes3 = nomes3;
    }

    /**
     * Returns null on any instance whose setter has not yet been called, since the field has no
     * default table. Otherwise it returns the exact array last passed to setDiscriminacoes3.
     */
    public String[] getDiscriminacoes3() {
        return discriminacoes3;
    }

    /**
     * Keeps the caller's array by reference, with no copy and no check against the sizes of the
     * other two tables. null is accepted and simply restores the initial empty state.
     */
    public void setDiscriminacoes3(String[] discriminacoes3) {
        this.discriminacoes3 = discriminacoes3;
    }
}
