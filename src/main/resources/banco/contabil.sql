-- Esquema do banco Firebird 3 do sistema contábil (contabil.sh e os testes o executam).
-- Cada parte do projeto acrescenta aqui, no fim, as tabelas e geradores dos seus próprios trabalhos.

-- Códigos Siconfi por exercício (comum.licitacao.Siconfi / SiconfiCad): código digitado pelo usuário.
CREATE TABLE CONTABIL_SICONFI (
    ID_SICONFI VARCHAR(20) NOT NULL,
    SICONFI VARCHAR(200),
    EXERCICIO INTEGER,
    CONSTRAINT PK_CONTABIL_SICONFI PRIMARY KEY (ID_SICONFI)
);

-- Entidades e partidos políticos (comum.cadastro.EntidadePartidoCad); REGENTIDADE vem de gerarChave.
CREATE TABLE CONTABIL_ENTIDADE_PARTIDO (
    REGENTIDADE INTEGER NOT NULL,
    NOME VARCHAR(100),
    EMAIL VARCHAR(100),
    ID_EXERCICIO INTEGER,
    ID_ORGAO VARCHAR(10),
    CONSTRAINT PK_CONTABIL_ENTIDADE_PARTIDO PRIMARY KEY (REGENTIDADE)
);
