package eddydata.sql;

import componente.Acesso;
import java.util.Date;

/** Funções sobre o servidor de banco. */
public class Funcao {

    /** A data e hora atuais do servidor de banco. */
    public static Date getHorarioServidor(Acesso acesso) {
        return (Date) acesso.getVector("SELECT CURRENT_TIMESTAMP FROM RDB$DATABASE").get(0)[0];
    }
}
