// Stand-in for TableNexus (com.benyanyi.sqlitelib.config): how a condition joins the one before it.
package com.benyanyi.sqlitelib.config;

public enum TableNexus {
    AND
}
