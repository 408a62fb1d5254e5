/*
 * Drives the code-less interface form through ConsoleScript and checks what it prints. Each test
 * seeds base data under its own bank code, then scripts commands and reads the printed form back
 * with outputs and after.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import static host.ConsoleScript.after;
import static host.ConsoleScript.baseData;
import static host.ConsoleScript.outputs;
import static host.ConsoleScript.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CodeLessFormPluginTest {
    /**
     * A request sample in which head holds two plain values and body.items is an array of one
     * object, so importing it gives six rows, from 0 head to 5 amt.
     */
    private static final String JSON_SAMPLE = "{\"head\":{\"trans\":\"P01\",\"date\":\"20261212\"},\"body\":{\"items\":[{\"amt\":\"1.00\"}]}}";

    /**
     * Takes the text after the first "number: " up to the end of that line; text without that
     * marker throws ArrayIndexOutOfBoundsException.
     */
    private static String number(String shown) {
        return shown.split("number: ")[1].split("\n")[0];
    }

    @Test
    void newInterfaceIsNumberedAndNewOrCopyKeepsTheGroup() {
        // Saves one record, then op new and op copy each give a fresh number in the same group;
        // clearing the number and setting trans_code makes a new number again.
        String out = run(baseData("IA"), "new ebg_code_less group=IA.NOTE", "op save", "op new", "show", "op copy", "show",
                "set number", "set trans_code T1", "show");
        List<String> shows = outputs(out, "show");
        String first = number(after(out, "new ebg_code_less group=IA.NOTE"));
        // Expected shape: EBGCODELESS-, the bank code, a dash, then 14 digits or upper case
        // letters.
        assertTrue(first.matches("EBGCODELESS-IA-[0-9A-Z]{14}"), first);
        assertTrue(shows.get(0).contains("group: IA.NOTE"));
        assertFalse(number(shows.get(0)).equals(first));
        assertFalse(number(shows.get(1)).equals(number(shows.get(0))));
        assertTrue(number(shows.get(2)).matches("EBGCODELESS-IA-[0-9A-Z]{14}"), "trans_code numbers a record without one");
    }

    @Test
    void businessTypeFillsTheCombosHidesTheRequestPanelAndClearsTheRows() {
        // Fills one request row and one response row under notePayable and saves, then switches to
        // queryBalance without saving and reopens IB-I.
        String out = run(baseData("IB"), "new note_biz_type number=queryBalance name=Balance biz_type=NOTE", "op save",
                "new note_judging_conditions group=IB.NOTE biz_type_new=notePayable", "set number IB-S", "op save",
                "new ebg_code_less group=IB.NOTE", "f7 biz_type_new", "pick notePayable", "set number IB-I",
                "op newentry bodyentryentity", "set ebgparam_source 0 ebg_field", "click ebg_field 0", "pick AMT",
                "f7 judging_conditions 0", "pick IB-S", "op newentry rspbody_entryentity", "set rsp_ebgparam 0 noteNo",
                "set rsp_match 0 amount", "op save", "show", "f7 biz_type_new", "pick queryBalance", "show",
                "open ebg_code_less IB-I");
        // pay, which is registered with biz_type PAY, must not appear in the listing.
        assertTrue(after(out, "f7 biz_type_new").contains("notePayable") && !after(out, "f7 biz_type_new").contains("pay "));
        String before = outputs(out, "show").get(0);
        // Under notePayable, the rsp_ebgparam items are NotePayableBaseDataUtil's response pairs
        // and the rsp_match items are its request pairs, in put order.
        assertTrue(before.contains("items of rsp_ebgparam: [noteNo=票据号码, status=处理状态, message=处理说明]"));
        assertTrue(before.contains("items of rsp_match: [drawerAccNo=出票人账号, drawerName=出票人名称, payeeAccNo=收款人账号, payeeName=收款人名称, amount=票据金额, dueDate=到期日]"));
        assertTrue(before.contains("ebg_field=amount(AMT) judging_conditions=IB-S") && before.contains("rsp_ebgparam=noteNo rsp_match=amount"));
        assertFalse(before.contains("hidden: requestparam"));
        String changed = after(out, "show");
        assertTrue(changed.contains("hidden: requestparam"));
        // After the switch, rsp_ebgparam takes BalanceBaseDataUtil's response pairs, the request
        // panel is hidden and every row value is cleared.
        assertTrue(changed.contains("items of rsp_ebgparam: [accNo=账号, balance=余额, availableBalance=可用余额, currency=币种]"));
        assertTrue(changed.contains("items of rsp_match: []"), "queryBalance has no request fields");
        assertFalse(changed.matches("(?s).*( ebg_field=| judging_conditions=| rsp_ebgparam=| rsp_match=).*"), changed);
        String reopened = after(out, "open ebg_code_less IB-I");
        // The switch was never saved, so the reopened record keeps its notePayable items and a
        // visible request panel.
        assertTrue(reopened.contains("items of rsp_ebgparam: [noteNo=") && !reopened.contains("hidden: requestparam"));
    }

    @Test
    void conditionLookupsFollowTheirTypes() {
        // Creates a request rule set, a parse rule set, an out status condition and an inner
        // status condition, so each lookup has exactly one right record.
        String out = run(baseData("IC"),
                "new note_judging_conditions group=IC.NOTE biz_type_new=notePayable", "set number IC-REQ", "op save",
                "new note_judging_conditions group=IC.NOTE biz_type_new=notePayable judge_type=parse", "set number IC-PARSE", "op save",
                "new note_judging_condition group=IC.NOTE type=out_stat", "set number IC-OUT", "op save",
                "new note_judging_condition group=IC.NOTE type=inner_stat", "set number IC-INNER", "op save",
                "new ebg_code_less group=IC.NOTE", "f7 judging_conditions3 0", "set biz_type_new notePayable",
                "f7 judging_conditions2 0", "f7 parse_judging_conditions 0", "f7 rsp_out_judgings 0", "f7 rsp_inner_judgings 0");
        // Without a business type, the lookup stops with a tip and is cancelled.
        assertEquals("tip: 请先选择业务类型。\nf7 judging_conditions3: cancelled\n", after(out, "f7 judging_conditions3 0"));
        assertEquals("list note_judging_conditions:\n  IC-REQ  \n", after(out, "f7 judging_conditions2 0"));
        assertEquals("list note_judging_conditions:\n  IC-PARSE  \n", after(out, "f7 parse_judging_conditions 0"));
        assertEquals("list note_judging_condition:\n  IC-OUT  \n", after(out, "f7 rsp_out_judgings 0"));
        assertEquals("list note_judging_condition:\n  IC-INNER  \n", after(out, "f7 rsp_inner_judgings 0"));
    }

    @Test
    void pickersWriteTheEbgFieldOfTheirEntry() {
        // Opens a row in each of four entries; bodyfileentryentity picks without any source being
        // set.
        String out = run(baseData("ID"), "new ebg_code_less group=ID.NOTE biz_type_new=notePayable",
                "op newentry bodyentryentity", "click ebg_field 0", "op newentry bodyfileentryentity", "click ebg_field1 0", "pick AMT",
                "op newentry bodyfilenameentity", "set ebgparam_source3 0 ebg_field", "click ebg_field3 0", "pick PAYEE",
                "op newentry bodyfilecontentity", "set ebgparam_source2 0 ebg_field", "click ebg_field2 0", "pick AMT", "show");
        // Nothing is printed between the two commands, so no list opens for a row whose
        // ebgparam_source is not ebg_field.
        assertTrue(out.contains("> click ebg_field 0\n> op newentry bodyfileentryentity"), "no picker without the ebg_field source");
        String shown = after(out, "show");
        // Each pick lands in the column that EBG_FIELD_KEYS names for its entry.
        assertTrue(shown.contains("ebg_field1=amount(AMT)") && shown.contains("ebg_field3=payee(PAYEE)") && shown.contains("ebg_field2=amount(AMT)"), shown);
    }

    @Test
    void importBuildsTheTreeOfRows() {
        // The first interface imports JSON with arrays; the second imports JSON_SAMPLE, retries a
        // request import, then imports a broken XML response and a whole one.
        String out = run(baseData("IE"), "new ebg_code_less group=IE.NOTE", "set contenttype json", "op import_request",
                "set paramstr {\"tags\":[\"a\",\"b\"],\"none\":[]}", "op ok", "show",
                "new ebg_code_less group=IE.NOTE", "set contenttype json", "op import_request",
                "set paramstr " + JSON_SAMPLE, "op ok", "show", "op import_request",
                "set contenttype xml", "op import_response", "set paramstr <root><head><code>0</code></head>", "op ok",
                "op import_response", "set paramstr <root><head><code>0</code></head></root>", "op ok", "show");
        // XML goes through note_import_param, and JSON goes through note_param_json.
        assertTrue(after(out, "op ok").startsWith("closed note_import_param"));
        String arrays = outputs(out, "show").get(0);
        assertEquals("closed note_param_json\nop ok: done\n", outputs(out, "op ok").get(0));
        // An array becomes one plain row whose example is its first element, and an empty array
        // leaves example unset.
        assertTrue(arrays.contains("paramname=tags paramdes=tags paramnode=common_node example=a\n")
                && arrays.contains("paramname=none paramdes=none paramnode=common_node\n"), arrays);
        String json = outputs(out, "show").get(1);
        // The back-reference ties trans's pid to head's id, so the check proves the parent link.
        assertTrue(json.matches("(?s).*0: id=(\\d+) paramname=head paramdes=head paramnode=structure_node\n"
                + ".*: id=\\d+ pid=\\1 paramname=trans paramdes=trans paramnode=common_node example=P01\n.*"), json);
        // items, an array of objects, becomes a structure row, and the object's fields hang under
        // it.
        assertTrue(json.matches("(?s).*: id=(\\d+) pid=\\d+ paramname=items paramdes=items paramnode=structure_node\n"
                + "    5: id=\\d+ pid=\\1 paramname=amt paramdes=amt paramnode=common_node example=1.00\n.*"), json);
        // A second request import is refused while the request entry has rows.
        assertEquals("tip: 当前请求单据体已存在记录，请删除后再导入。\nop import_request: done\n", after(out, "op import_request"));
        assertTrue(out.contains("form note_import_param ADDNEW"));
        // The XML that lacks a closing root tag fails, and its error is shown as a message.
        assertTrue(out.matches("(?s).*closed note_import_param\nmessage: .+\nop ok: done.*"), "a malformed sample shows its error");
        // The whole XML gives root, then head under root, then code under head, chained by pid.
        assertTrue(after(out, "show").matches("(?s).*rspbody_entryentity:\n    0: id=(\\d+) rsp_paramname=root .*\n"
                + "    1: id=(\\d+) pid=\\1 rsp_paramname=head .*rsp_paramnode=structure_node\n    2: id=\\d+ pid=\\2 rsp_paramname=code .*"));
    }

    @Test
    void previewShowsTheEntryAsJsonOrXmlAndKeepsTheRows() {
        // Previews an empty entry, a row with no format chosen, JSON_SAMPLE as JSON twice, and
        // then as CDATA XML.
        String out = run(baseData("IF"), "new ebg_code_less group=IF.NOTE", "op bodypreview", "op newentry bodyentryentity",
                "op bodypreview", "op deleteentry bodyentryentity 0", "set contenttype json", "op import_request", "set paramstr " + JSON_SAMPLE, "op ok",
                "op bodypreview", "close", "op bodypreview", "close", "set contenttype cdata_xml", "op bodypreview", "close",
                "show");
        List<String> previews = outputs(out, "op bodypreview");
        assertEquals("tip: 单据体暂无数据，请录入。\nop bodypreview: done\n", previews.get(0));
        assertTrue(previews.get(1).startsWith("tip: 请先选择格式。"));
        // The JSON preview renders items as an object holding amt, indented with tabs.
        assertTrue(previews.get(2).contains("\"body\":{\n\t\t\"items\":{\n\t\t\t\"amt\":\"1.00\"\n\t\t}\n\t}"), previews.get(2));
        assertEquals(previews.get(2), previews.get(3), "a second preview gives the same text");
        // cdata_xml wraps each value in CDATA and ends each line with CR LF.
        assertTrue(previews.get(4).contains("<body>\r\n\t<items>\r\n\t\t<amt><![CDATA[1.00]]></amt>\r\n\t</items>\r\n</body>"), previews.get(4));
        assertTrue(after(out, "show").contains("5: id="), "the rows stay");
    }

    @Test
    void anAttributeRowOfASavedResponseBecomesAnAttributeOfItsParent() {
        // The imported rows are 0 root, 1 head, 2 code, 3 header and 4 sign; row 4 becomes an
        // attribute before the save.
        String out = run(baseData("IG"), "new ebg_code_less group=IG.NOTE", "set contenttype xml", "op import_response",
                "set paramstr <root><head><code>0</code><header>h</header><sign>x</sign></head></root>", "op ok",
                "set rsp_paramnode 4 attribute_node", "op save", "op rspbody_preview");
        // sign moves into head as an empty attribute, and every value, including code, is shown
        // empty.
        assertTrue(after(out, "op rspbody_preview").contains("<root>\r\n\t<head sign=\"\">\r\n\t\t<code></code>\r\n\t\t<header></header>\r\n\t</head>\r\n</root>"),
                after(out, "op rspbody_preview"));
    }

    @Test
    void fileHeadKeepsTheFirst255CharactersOfItsTag() {
        String longText = "x".repeat(300);
        String out = run(baseData("IH"), "new ebg_code_less group=IH.NOTE", "set file_head_tag " + longText, "show",
                "set file_head short", "show");
        // Setting file_head_tag also fills file_head, and both keep only the first 255 characters;
        // setting file_head mirrors back into file_head_tag.
        assertTrue(outputs(out, "show").get(0).contains("  file_head: " + "x".repeat(255) + "\n  file_head_tag: " + "x".repeat(255) + "\n"));
        assertTrue(after(out, "show").contains("  file_head: short\n  file_head_tag: short\n"));
    }

    @Test
    void nextPageAllowsOneRow() {
        // One add gives row 0 and hides add_nextpage; deleting that row shows the button again.
        String out = run(baseData("II"), "new ebg_code_less group=II.NOTE", "op add_nextpage", "show", "op delete_nextpage", "show");
        assertTrue(outputs(out, "show").get(0).contains("nextpage_entity:\n    0: id=") && outputs(out, "show").get(0).contains("hidden: add_nextpage"));
        assertFalse(after(out, "show").contains("hidden:"));
    }

    @Test
    void savedInterfaceReopensWithItsValuesAndRows() {
        String out = run(baseData("IJ"), "new ebg_code_less group=IJ.NOTE biz_type_new=notePayable", "set number IJ-I",
                "set trans_code T9", "set contenttype xml", "op newentry bodyentryentity", "set paramname 0 amount",
                "set example 0 12.5", "op save", "show", "new ebg_code_less group=IJ.NOTE", "open ebg_code_less IJ-I");
        // Only the text before the first combo item listing is compared, so the saved and reopened
        // views must match field for field and row for row.
        String saved = after(out, "show").split("  items of")[0];
        assertEquals(saved, after(out, "open ebg_code_less IJ-I").split("  items of")[0]);
        assertTrue(saved.contains("trans_code: T9") && saved.contains("paramname=amount paramnode=common_node example=12.5"));
    }
}
