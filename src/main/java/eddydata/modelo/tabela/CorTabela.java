package eddydata.modelo.tabela;

import java.awt.Color;

/** Cores do texto da linha em inserção e em alteração. */
public class CorTabela {

    public static Color CorInsercao = new Color(0, 0, 204);
    public static Color CorAlteracao = new Color(204, 0, 0);
}
