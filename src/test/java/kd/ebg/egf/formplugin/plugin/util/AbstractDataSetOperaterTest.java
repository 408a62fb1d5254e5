/*
 * Checks the SQL scripts AbstractDataSetOperater builds for saved records, through the console's
 * export command and one direct call. Each record gets a DELETE by FID from its main and entry
 * tables, then one INSERT per row with text values quoted.
 */
package kd.ebg.egf.formplugin.plugin.util;

import static host.ConsoleScript.after;
import static host.ConsoleScript.baseData;
import static host.ConsoleScript.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AbstractDataSetOperaterTest {

    @Test
    void exportGivesEachSavedRecordItsDeleteAndInsertScript() {
        // For a field outside an entry, set keeps the rest of the line as the value, so It's the
        // head includes its spaces and the apostrophe.
        String out = run(baseData("EA"), "new ebg_code_less group=EA.NOTE", "set number EA-1", "set file_head_tag It's the head",
                "op newentry bodyentryentity", "set paramname 0 amount", "op newentry bodyentryentity", "set paramname 1 payee",
                "op save", "new ebg_code_less group=EA.NOTE", "set number EA-2", "set trans_code T2", "op save",
                "export ebg_code_less EA-1 EA-2 EA-NONE",
                "new note_judging_condition group=EA.NOTE type=out_stat", "set number EA-C", "op newentry note_judging_body",
                "set code_field 0 out_code", "op save", "export note_judging_condition EA-C");
        // Missing numbers are reported while ids are collected, before any script, so the
        // not-found line is the only text ahead of the first header.
        String[] scripts = after(out, "export ebg_code_less EA-1 EA-2 EA-NONE").split("-- ebg_code_less ");
        assertEquals("nothing found: ebg_code_less EA-NONE\n", scripts[0]);
        String first = scripts[1];
        // The FID list of the main table's DELETE is the one the body table's DELETE must use.
        String id = first.split("DELETE FROM t_ebg_code_less WHERE FID IN\\(")[1].split("\\)")[0];
        assertTrue(first.contains("DELETE FROM t_ebg_code_less_body WHERE FID IN(" + id + ");"), first);
        // The apostrophe is doubled inside the quoted value.
        assertTrue(first.matches("(?s).*INSERT INTO t_ebg_code_less \\(.*\\) VALUES \\(.*'It''s the head'.*'EA-1'.*\\);.*"), first);
        // The number of pieces minus one gives the count of body INSERTs, one for each of the two
        // rows.
        assertEquals(2, first.split("INSERT INTO t_ebg_code_less_body ").length - 1);
        assertTrue(first.contains("'amount'") && first.contains("'payee'"));
        assertTrue(!first.contains("t_ebg_code_less_out") && !scripts[2].contains("t_ebg_code_less_body"), "a table without rows gives nothing");
        // The header line ends with the record's number, so EA-2's part starts with it.
        assertTrue(scripts[2].startsWith("EA-2\nDELETE FROM t_ebg_code_less WHERE FID IN(") && scripts[2].contains("'T2'"));
        String condition = after(out, "export note_judging_condition EA-C");
        assertTrue(condition.contains("INSERT INTO t_note_judging_condition_e (") && condition.contains("'out_code'"), condition);
    }

    @Test
    void largeTextBringsItsTagColumnAndEachIdGetsItsOwnScript() {
        String out = run(baseData("EB"), "new ebg_code_less group=EB.NOTE", "set number EB-1", "set file_head_tag head", "op save",
                "new ebg_code_less group=EB.NOTE", "set number EB-2", "op save", "export ebg_code_less EB-1 EB-2");
        String header = after(out, "export ebg_code_less EB-1 EB-2").split("\n-- ")[0];
        String columns = header.split("INSERT INTO t_ebg_code_less \\(")[1].split("\\)")[0];
        // Splitting the column list on FFILE_HEAD into three parts means two columns start with
        // it, FFILE_HEAD_TAG being one.
        assertTrue(columns.contains("FFILE_HEAD_TAG") && columns.split("FFILE_HEAD").length == 3, columns);
        // The head value is written twice in that record's script.
        assertEquals(2, header.split("'head'").length - 1, header);
        assertEquals(2, out.split("-- ebg_code_less EB-").length - 1);
        // Ids with no rows still get one empty map each, which keeps the results aligned with the
        // numbers the console prints by index.
        List<Map<String, Object>> scripts = new AbstractDataSetOperater("ebg_code_less").getExpDataSetSqlWithIds(List.of(-1L, -2L));
        assertEquals(List.of(Map.of(), Map.of()), scripts, "an id without rows gives an empty script");
    }
}
