/*
 * Drives the note_judging_condition form through console scripts and checks the printed output. It
 * covers numbering and the controls hidden for each condition type, the business-type lookup, and
 * the content text built from the condition rows. It also checks that an incomplete save or submit
 * is cancelled, and that a condition referenced by a rule set or an interface asks for
 * confirmation or refuses. Each test passes its own code to baseData and names its groups after
 * it, so the numbers it reads carry that code.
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

class JudgingConditionFormPluginTest {

    @Test
    void newConditionIsNumberedAndShowsControlsByType() {
        // The four shows come after setting type parse, after switching to inner_stat with a row
        // whose code_field is inner_code, after op save and op new, and after op copy.
        String out = run(baseData("JA"), "new note_judging_condition group=JA.NOTE", "set type parse", "show",
                "set biz_type_new notePayable", "op newentry note_judging_body", "set code_field 0 inner_code",
                "set type inner_stat", "show", "op save", "op new", "show", "op copy", "show");
        // A fresh record with no type hides code_field, ebgparam_source and node, and is numbered
        // EBG-, the code JA and digits; (?s) lets .* run across lines.
        assertTrue(after(out, "new note_judging_condition group=JA.NOTE").matches("(?s).*number: EBG-JA-\\d+\n.*hidden: code_field, ebgparam_source, node\n.*"));
        // Under inner_stat, ebg_field is hidden instead of code_field, and code_field offers the
        // inner status codes as its items.
        String shown = outputs(out, "show").get(1);
        assertTrue(shown.contains("hidden: ebg_field, ebgparam_source, node"), shown);
        assertTrue(shown.contains("items of code_field: [inner_code=内部状态码, inner_code2=内部状态码2, inner_code3=内部状态码3]"), shown);
        // The line break right after the colon makes the check fail if any business type is still
        // shown.
        assertTrue(shown.contains("biz_type_new: \n"), "status types clear the business type");
        assertFalse(shown.contains("code_field=inner_code"), "a type change clears the rows' code_field");
        // Under parse only code_field is hidden: the line break right after it proves the list
        // ends there, so ebg_field, ebgparam_source and node stay visible.
        assertTrue(outputs(out, "show").get(0).contains("hidden: code_field\n"));
        String afterNew = outputs(out, "show").get(2);
        assertTrue(afterNew.contains("group: JA.NOTE"), "after save, new takes the group from the page cache");
        String newNumber = afterNew.split("number: ")[1].split("\n")[0];
        String copyNumber = after(out, "show").split("number: ")[1].split("\n")[0];
        // The copy, read from the last show, gets a fresh EBG-JA number of its own rather than the
        // one just given to the new form.
        assertTrue(copyNumber.matches("EBG-JA-\\d+") && !copyNumber.equals(newNumber), copyNumber);
    }

    @Test
    void businessTypeLookupFollowsTheGroupAndAChangeClearsTheRows() {
        // A set with no value, as in set biz_type_new, writes an empty string, which clears the
        // business type before the last show.
        String out = run(baseData("JB"), "new note_judging_condition group=JB.NOTE", "f7 biz_type_new", "pick notePayable",
                "op newentry note_judging_body", "click ebg_field 0", "pick AMT", "show", "set biz_type_new", "show");
        String list = after(out, "f7 biz_type_new");
        // contains is case-sensitive, so notePayable doesn't count as pay; pay is absent because
        // the list is limited by the group.
        assertTrue(list.contains("notePayable") && !list.contains("pay"), list);
        // A picked field is shown as its name with the key in brackets.
        assertTrue(outputs(out, "show").get(0).contains("ebg_field=amount(AMT)"));
        assertFalse(after(out, "show").contains("ebg_field="));
    }

    @Test
    void pickerWritesTheFieldAndTheContentFollowsTheRows() {
        // Row 0 gets amount = 100 with link and, and row 1 gets payee != X with no link; the rows
        // are then moved, copied and deleted, and finally the type turns to parse to try the
        // picker on row 0.
        String out = run(baseData("JC"), "new note_judging_condition group=JC.NOTE biz_type_new=notePayable",
                "op newentry note_judging_body", "op newentry note_judging_body",
                "click ebg_field 0", "pick AMT", "set filter_compare 0 eq", "set value 0 100", "set filter_link 0 and",
                "click ebg_field 1", "pick PAYEE", "set filter_compare 1 ne", "set value 1 X", "show",
                "op moveentryup note_judging_body 1", "show", "op copyentryrow note_judging_body 0", "show",
                "op deleteentry note_judging_body 0", "op deleteentry note_judging_body 0", "show",
                "set type parse", "click ebg_field 0", "set ebgparam_source 0 ebg_field", "click ebg_field 0", "pick PAYEE", "show");
        List<String> shows = outputs(out, "show");
        // eq is written as = and ne as !=, and the rows follow in entry order.
        assertTrue(shows.get(0).contains("content: amount = 100 and payee != X \n"), shows.get(0));
        // With the rows swapped, payee comes first, and amount's link and no longer appears.
        assertTrue(shows.get(1).contains("content: payee != X  amount = 100 \n"), shows.get(1));
        assertTrue(shows.get(2).contains("content: payee != X  payee != X  amount = 100 \n"), shows.get(2));
        assertTrue(shows.get(3).contains("content: amount = 100 \n"), shows.get(3));
        // The echoes follow one another directly, so the first click on a parse row, with no
        // source set yet, printed nothing.
        assertTrue(out.contains("> set type parse\n> click ebg_field 0\n> set ebgparam_source 0 ebg_field\n"), "parse rows open the picker only for the ebg_field source");
        // The picker lists number then name, so this line is the AMT field named amount.
        assertTrue(after(out, "click ebg_field 0").contains("AMT  amount"));
        // Row 0 is the remaining amount row, so it keeps eq and 100 and only its field becomes
        // payee.
        assertTrue(after(out, "show").contains("content: payee = 100 \n"), "parse rows are described by their ebg_field");
    }

    @Test
    void saveRefusesIncompleteConditions() {
        // Each save or submit meets the one gap left at that point: first the business type, then
        // the new row's empty ebg_field, then under out_stat its empty code_field, until the last
        // save.
        String out = run(baseData("JD"), "new note_judging_condition group=JD.NOTE", "op save",
                "set biz_type_new notePayable", "op newentry note_judging_body", "op submit",
                "set type out_stat", "op save", "set code_field 0 out_code", "op save");
        assertTrue(after(out, "op save").contains("op save: done"));
        // The echo just before the tip ties it to the first save, made with no business type.
        assertTrue(out.contains("> op save\ntip: 业务类型不能为空。\nop save: cancelled"));
        // The message counts rows from 1, so entry row 0 is reported as row 1.
        assertTrue(after(out, "op submit").contains("tip: 匹配条件第1行，银企属性不能设置为空。\nop submit: cancelled"));
        assertTrue(after(out, "set type out_stat").isEmpty());
        assertTrue(out.contains("> op save\ntip: 匹配条件第1行，状态码字段不能设置为空。\nop save: cancelled"));
    }

    @Test
    void aReferencedConditionAsksBeforeItIsChanged() {
        // JE-C1 is referenced by rule set JE-S1, and JE-C2 by interface JE-I1, each through an
        // entry row; then each is reopened to be saved, disabled, unaudited or submitted.
        String out = run(baseData("JE"),
                "new note_judging_condition group=JE.NOTE biz_type_new=notePayable", "set number JE-C1",
                "op newentry note_judging_body", "click ebg_field 0", "pick AMT", "op save",
                "new note_judging_conditions group=JE.NOTE biz_type_new=notePayable", "set number JE-S1",
                "op newentry judgings_entity", "f7 condition 0", "pick JE-C1", "op save",
                "open note_judging_condition JE-C1", "set value 0 1", "op save", "answer No",
                "open note_judging_condition JE-C1", "set value 0 2", "op save", "answer Yes",
                "open note_judging_condition JE-C1", "op disable", "op unaudit",
                "new note_judging_condition group=JE.NOTE type=out_stat", "set number JE-C2",
                "op newentry note_judging_body", "set code_field 0 out_code", "op save",
                "new ebg_code_less group=JE.NOTE", "set number JE-I1", "op newentry rspcode_outentity",
                "f7 rsp_out_judgings 0", "pick JE-C2", "op save",
                "open note_judging_condition JE-C2", "op save", "op disable",
                "open note_judging_condition JE-C1", "op newentry note_judging_body", "op submit");
        assertTrue(after(out, "set value 0 1").isEmpty());
        // The save stays cancelled until answered, and No prints nothing before the next open.
        assertTrue(out.contains("confirm: 当前选择的基础资料已被匹配规则集合JE-S1引用，是否继续修改？ (answer Yes|No)\nop save: cancelled\n> answer No\n> open"));
        assertTrue(after(out, "answer Yes").contains("op save: done"));
        String reopened = after(out, "open note_judging_condition JE-C1");
        assertTrue(reopened.contains("value=2") && !reopened.contains("value=1"), "Yes saves, No doesn't");
        // The last disable is on JE-C2, so its refusal names the interface.
        assertTrue(after(out, "op disable").contains("tip: 当前选择的基础资料已被银行电票接口JE-I1引用，不允许禁用。\nop disable: cancelled"));
        assertTrue(out.contains("tip: 当前选择的基础资料已被匹配规则集合JE-S1引用，不允许禁用。"));
        // Unaudit isn't refused but asks, warning that the referencing objects are affected.
        assertTrue(after(out, "op unaudit").startsWith("confirm: 当前选择的基础资料已被匹配规则集合JE-S1引用，修改后会影响到已引用的对象"));
        // The new empty row is row 2 in the message, and comparing the full text leaves no room
        // for a confirm line.
        assertEquals("tip: 匹配条件第2行，银企属性不能设置为空。\nop submit: cancelled\n", after(out, "op submit"),
                "an invalid record is not asked about, so Yes can't save it");
        // The last save is JE-C2's, whose question names the interface.
        assertTrue(after(out, "op save").startsWith("confirm: 当前选择的基础资料已被银行电票接口JE-I1引用，是否继续修改？"));
    }
}
