package componente;

import java.sql.ResultSet;

/** Formata o valor de uma coluna ao montar a matriz de um grid (Acesso.getMatriz). */
public interface CallbackMatriz {

    Object Callback(ResultSet query, int col, Object val);
}
