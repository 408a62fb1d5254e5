/*
 * Checks the fixed request and response parameter lists EBGParamUtils gives for each business
 * type, comparing keys and names in order.
 */
package kd.ebg.egf.formplugin.plugin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.ebg.egf.formplugin.service.model.EbgParam;

class EBGParamUtilsTest {

    /**
     * Joins each parameter as key=name with commas, so a reordered or renamed parameter changes
     * the text.
     */
    private static String keys(List<EbgParam> params) {
        return params.stream().map(p -> p.getKey() + "=" + p.getName()).collect(Collectors.joining(","));
    }

    @Test
    void requestParamsByBusinessType() {
        assertEquals("accNo=付款账号,accName=付款户名,incomeAccNo=收款账号,incomeAccName=收款户名,amount=金额,currency=币种,explanation=用途",
                keys(EBGParamUtils.getNoteReqMetaParamByBizType("pay")));
        assertEquals("accNo=签收账号,noteNo=票据号码,amount=票据金额,operationType=操作类型",
                keys(EBGParamUtils.getNoteReqMetaParamByBizType("noteReceivable")));
        assertEquals("creditNo=信用证号", keys(EBGParamUtils.getNoteReqMetaParamByBizType("creditQuery")));
        // On the request side a null or empty business type gives null, while query variants and
        // unknown types give an empty list.
        assertNull(EBGParamUtils.getNoteReqMetaParamByBizType(null));
        assertNull(EBGParamUtils.getNoteReqMetaParamByBizType(""));
        assertTrue(EBGParamUtils.getNoteReqMetaParamByBizType("queryBalance").isEmpty(), "no request of the query variants");
        assertTrue(EBGParamUtils.getNoteReqMetaParamByBizType("unknown").isEmpty());
    }

    @Test
    void responseParamsByBusinessType() {
        assertEquals("status=支付状态,bankSerialNo=银行流水号,message=银行返回信息", keys(EBGParamUtils.getNoteRspMetaParamByBizType("pay")));
        assertEquals("endorser=背书人,endorsee=被背书人,endorseDate=背书日期", keys(EBGParamUtils.getNoteRspMetaParamByBizType("queryNoteSide")));
        // The query-prefixed types give the same response lists as balance and detail.
        assertEquals(keys(EBGParamUtils.getNoteRspMetaParamByBizType("balance")), keys(EBGParamUtils.getNoteRspMetaParamByBizType("queryBalance")));
        assertEquals(keys(EBGParamUtils.getNoteRspMetaParamByBizType("detail")), keys(EBGParamUtils.getNoteRspMetaParamByBizType("queryDetail")));
        // Unlike the request side, a null business type here gives an empty list rather than null.
        assertTrue(EBGParamUtils.getNoteRspMetaParamByBizType(null).isEmpty());
        assertTrue(EBGParamUtils.getNoteRspMetaParamByBizType("unknown").isEmpty());
    }
}
