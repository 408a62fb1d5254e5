/*
 * Finds which saved records point at the given condition or rule-set ids and joins their numbers.
 * The three public methods differ only in the entity and the reference fields they pass to the
 * private query.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 查询匹配条件、匹配规则集合被哪些单据引用
 */
public class JudgingConditionUtil {
    /**
     * 引用了这些匹配条件的匹配规则集合编码，以","分隔；无引用时为""
     */
    public String getQuoteNumbers(List<Long> ids) {
        return getQuoteNumbers("note_judging_conditions", ids, "judgings_entity.condition");
    }

    /**
     * 以状态码匹配条件引用了这些匹配条件的银行接口编码
     */
    public String getCodeLessQuoteNumbers(List<Long> ids) {
        return getQuoteNumbers("ebg_code_less", ids, "rspcode_outentity.rsp_out_judgings",
                "rspcode_innerentity.rsp_inner_judgings");
    }

    /**
     * 引用了这些匹配规则集合的银行接口编码
     */
    public String getCodeLessQuoteJudgingConditionsNumbers(List<Long> ids) {
        return getQuoteNumbers("ebg_code_less", ids, "bodyentryentity.judging_conditions",
                "bodyfilecontentity.judging_conditions2", "bodyfilenameentity.judging_conditions3",
                "rspbody_entryentity.parse_judging_conditions");
    }

    /**
     * Runs one query per field and collects numbers in a LinkedHashSet, so a record found through
     * two fields is listed once, in its first place. For example, fields giving A,B and then B,C
     * return A,B,C.
     */
    private String getQuoteNumbers(String entityName, List<Long> ids, String... quoteFields) {
        Set<String> numbers = new LinkedHashSet<>();
        for (String quoteField : quoteFields) {
            QFilter filter = new QFilter(quoteField, "in", ids);
            for (DynamicObject quote : QueryServiceHelper.query(entityName, "number", filter.toArray())) {
                numbers.add(quote.getString("number"));
            }
        }
        return String.join(",", numbers);
    }
}
