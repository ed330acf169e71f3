/*
 * Three states for a table screen: browsing, inserting or altering.
 */
package eddydata.modelo.tabela;

public enum StatusTabela {
    NAVEGACAO, INSERCAO, ALTERACAO
}
