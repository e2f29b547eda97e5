// Stand-in for ConditionMsg (com.benyanyi.sqlitelib.condition): one "column = value" condition of a query.
package com.benyanyi.sqlitelib.condition;

import com.benyanyi.sqlitelib.config.TableNexus;

public class ConditionMsg {
    private final String key;
    private final Object value;
    private final TableNexus nexus;

    public ConditionMsg(String key, Object value, TableNexus nexus) {
        this.key = key;
        this.value = value;
        this.nexus = nexus;
    }
}
