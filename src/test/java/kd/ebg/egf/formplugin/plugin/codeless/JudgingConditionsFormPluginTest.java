/*
 * Drives the note_judging_conditions rule-set form through console scripts and checks what it
 * prints. It covers numbering, the value sources each of its two entries offers for a judge type,
 * and the condition lookup filtered by business type and judge type. It also covers the response
 * fields that follow the business type, the one-row limit of judgings_n_entity, the picker opening
 * only for the ebg_field source, and the confirm or refusal when an interface references the rule
 * set.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import static host.ConsoleScript.after;
import static host.ConsoleScript.baseData;
import static host.ConsoleScript.outputs;
import static host.ConsoleScript.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JudgingConditionsFormPluginTest {

    @Test
    void newRuleSetIsNumberedAndOffersSourcesByJudgeType() {
        String out = run(baseData("SA"), "new note_judging_conditions group=SA.NOTE", "set judge_type parse", "show");
        String created = after(out, "new note_judging_conditions group=SA.NOTE");
        // Rule sets are numbered EBGGROUP- plus the code and digits, unlike single conditions,
        // which get EBG-.
        assertTrue(created.matches("(?s).*number: EBGGROUP-SA-\\d+\n.*"), created);
        // With no judge type the main entry's source offers ebg_field and default, and
        // ebgparam_source2 adds error after them.
        assertTrue(created.contains("items of ebgparam_source: [ebg_field=银企属性, default=固定值]\n"));
        assertTrue(created.contains("items of ebgparam_source2: [ebg_field=银企属性, default=固定值, error=抛出异常]\n"));
        String parse = after(out, "show");
        // Judge type parse adds origin, abs and pass around those two, and error stays last in the
        // second list.
        assertTrue(parse.contains("items of ebgparam_source: [origin=原值, ebg_field=银企属性, abs=取绝对值, default=固定值, pass=跳过]\n"), parse);
        assertTrue(parse.contains("items of ebgparam_source2: [origin=原值, ebg_field=银企属性, abs=取绝对值, default=固定值, pass=跳过, error=抛出异常]\n"));
    }

    @Test
    void conditionLookupNeedsABusinessTypeAndListsMatchingConditions() {
        // SB-REQ and SB-PARSE share notePayable but differ in type, while SB-PAY has the business
        // type pay, so each lookup below can list only one of them.
        String out = run(baseData("SB"),
                "new note_judging_condition group=SB.NOTE biz_type_new=notePayable", "set number SB-REQ", "op save",
                "new note_judging_condition group=SB.NOTE biz_type_new=notePayable type=parse", "set number SB-PARSE", "op save",
                "new note_judging_condition group=SB.NOTE biz_type_new=pay", "set number SB-PAY", "op save",
                "new note_judging_conditions group=SB.NOTE", "op newentry judgings_entity", "f7 condition 0",
                "set biz_type_new notePayable", "f7 condition 0", "pick SB-REQ", "show",
                "set judge_type parse", "f7 condition 0");
        // The first lookup comes before any business type is set and is cancelled with a tip.
        assertTrue(out.contains("> f7 condition 0\ntip: 请先选择业务类型。\nf7 condition: cancelled\n"));
        // A list line is two spaces, the number, two spaces and the name, which is empty here
        // because these conditions have none.
        assertTrue(out.contains("> f7 condition 0\nlist note_judging_condition:\n  SB-REQ  \n> pick SB-REQ"), out);
        assertTrue(after(out, "show").contains("condition=SB-REQ"));
        // With judge type parse the lookup lists only the parse condition, and equals pins the
        // whole output.
        assertTrue(after(out, "f7 condition 0").equals("list note_judging_condition:\n  SB-PARSE  \n"));
    }

    @Test
    void businessTypeFillsTheResponseFieldsAndClearsTheRows() {
        // The saved rule set holds one judgings_entity row with source ebg_field, field AMT,
        // in_ebgfield noteNo and condition SC-C, plus one judgings_n_entity row; the change to pay
        // is never saved.
        String out = run(baseData("SC"), "new note_judging_condition group=SC.NOTE biz_type_new=notePayable", "set number SC-C", "op save",
                "new note_judging_conditions group=SC.NOTE biz_type_new=notePayable", "set number SC-S",
                "op newentry judgings_entity", "set ebgparam_source 0 ebg_field", "click ebg_field 0", "pick AMT",
                "set in_ebgfield 0 noteNo", "f7 condition 0", "pick SC-C", "op newentry_n", "set ebg_field2 0 x",
                "set in_ebgfield2 0 status", "op save", "show", "set biz_type_new pay", "show",
                "open note_judging_conditions SC-S");
        // Saving gives the row an id.
        assertTrue(outputs(out, "show").get(0).contains("0: id=") && outputs(out, "show").get(0).contains("ebg_field=amount(AMT) in_ebgfield=noteNo condition=SC-C"));
        String changed = after(out, "show");
        // These are the response fields EBGParamUtils gives for pay.
        assertTrue(changed.contains("items of in_ebgfield: [status=支付状态, bankSerialNo=银行流水号, message=银行返回信息]"), changed);
        // The leading spaces keep ebgparam_source=ebg_field from matching, so only the field,
        // response and condition values have to be gone from both entries.
        assertFalse(changed.matches("(?s).*( ebg_field=| in_ebgfield=| condition=| ebg_field2=| in_ebgfield2=).*"), changed);
        // Reopening loads the stored record, so in_ebgfield2 lists fields for its saved business
        // type, not for pay.
        assertTrue(after(out, "open note_judging_conditions SC-S").contains("items of in_ebgfield2: [noteNo=票据号码, status=处理状态, message=处理说明]"));
    }

    @Test
    void onlyOneRowOfTheOtherwiseEntry() {
        String out = run(baseData("SD"), "new note_judging_conditions group=SD.NOTE", "op newentry_n", "op newentry_n", "show");
        // equals makes sure the refused second row prints only the tip and the cancel.
        assertTrue(after(out, "op newentry_n").equals("tip: 当前单据仅允许存在一行记录。\nop newentry_n: cancelled\n"));
        assertTrue(after(out, "show").contains("judgings_n_entity:\n    0: id="));
    }

    @Test
    void pickerOpensOnlyForTheEbgFieldSource() {
        String out = run(baseData("SE"), "new note_judging_conditions group=SE.NOTE biz_type_new=notePayable",
                "op newentry judgings_entity", "click ebg_field 0", "op newentry_n", "set ebgparam_source2 0 ebg_field",
                "click ebg_field2 0", "pick PAYEE", "show");
        // The next echo follows the click directly: with the source still empty, no picker opened.
        assertTrue(out.contains("> click ebg_field 0\n> op newentry_n"));
        // Once ebgparam_source2 is ebg_field, clicking ebg_field2 in the same row opens the
        // picker, and the pick writes payee(PAYEE).
        assertTrue(after(out, "show").contains("ebgparam_source2=ebg_field ebg_field2=payee(PAYEE)"));
    }

    @Test
    void aRuleSetUsedByAnInterfaceAsksBeforeItIsChanged() {
        // Rule set SF-S is referenced by interface SF-I through a bodyentryentity row, then
        // reopened to be saved, submitted, disabled and unaudited.
        String out = run(baseData("SF"), "new note_judging_conditions group=SF.NOTE biz_type_new=notePayable", "set number SF-S",
                "op save", "new ebg_code_less group=SF.NOTE biz_type_new=notePayable", "set number SF-I",
                "op newentry bodyentryentity", "f7 judging_conditions 0", "pick SF-S", "op save",
                "open note_judging_conditions SF-S", "op save", "answer No", "op submit", "answer Yes",
                "op disable", "op unaudit", "answer Yes");
        // Save and submit ask the same question, naming the interface.
        String ask = "confirm: 当前选择的基础资料已被银行电票接口SF-I引用，是否继续修改？ (answer Yes|No)\n";
        assertTrue(after(out, "op save").equals(ask + "op save: cancelled\n"));
        // No prints nothing, and the next command, submit, asks again.
        assertTrue(after(out, "answer No").isEmpty());
        assertTrue(after(out, "op submit").equals(ask + "op submit: cancelled\n"));
        // Yes lets the pending submit finish at once.
        assertTrue(out.contains("> answer Yes\nop submit: done\n"));
        assertTrue(after(out, "op disable").startsWith("tip: 当前选择的基础资料已被银行电票接口SF-I引用，不允许禁用。"));
        assertTrue(after(out, "op unaudit").startsWith("confirm: 当前选择的基础资料已被银行电票接口SF-I引用，修改后会影响到已引用的对象"));
        // The last Yes answers the unaudit question, which then completes.
        assertTrue(after(out, "answer Yes").equals("op unaudit: done\n"));
    }
}
