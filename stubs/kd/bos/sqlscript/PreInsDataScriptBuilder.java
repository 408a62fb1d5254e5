// Stand-in for the form platform's PreInsDataScriptBuilder, which can't be had here: INSERT scripts of stored rows.
package kd.bos.sqlscript;

import java.util.HashMap;
import java.util.Map;

import host.Db;
import kd.bos.db.DBRoute;

public class PreInsDataScriptBuilder {
    /** {"sql": one INSERT a row of the table that matches where, or "" when none}; the caller passes "" for the last two. */
    public Map<String, Object> genInsertSQLScript(DBRoute route, String tableName, String fields, String where,
                                                  String orderBy, String options) {
        Map<String, Object> result = new HashMap<>();
        result.put("sql", Db.insertScript(route.getRouteKey(), tableName, fields, where));
        return result;
    }
}
