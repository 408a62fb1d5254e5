/*
 * Looks up the request or response parameter map for a business type code, taken from one of the
 * BaseData helper classes, and turns each map entry into an EbgParam. The first enum whose code
 * equals bizType wins, in the order the branches are written. The request lookup returns null for
 * an empty code, while the response lookup returns an empty list for that case. Both return an
 * empty list for an unknown code. The response side also accepts QUERY_BALANCE_QUERY and
 * QUERY_DETAIL_QUERY, which reuse the balance and detail response maps.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.BaseData.NoteDetailBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.NoteInfoBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.NotePayableBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.NoteReceivableBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.NoteSideBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.balance.BalanceBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.credit.CreditOpenBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.credit.CreditReceivedBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.credit.QueryCreditBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.detail.DetailBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.pay.PayBaseDataUtil;
import kd.ebg.egf.formplugin.service.model.EbgParam;

/**
 * <pre>
 * 获取参数信息工具类
 * </pre>
 *
 * <br>
 */
public class EBGParamUtils {
    /**
     * Returns the request parameters for bizType, built from the matching helper's request map.
     */
    public static List<EbgParam> getNoteReqMetaParamByBizType(String bizType) {
        if (StringUtils.isEmpty(bizType)){
            // An empty code gives null, not an empty list, so callers must check for null here.
            return null;
        }

        // Stays null when no branch matches, which leads to an empty result below.
        Map<String, String> map = null;
        if (NoteBizTypeEnum.NOTE_PAYABLE.getBizType().equals(bizType)) {
            map = NotePayableBaseDataUtil.getPayableBaseDataRequest();
        } else if (NoteBizTypeEnum.NOTE_RECEIVABLE.getBizType().equals(bizType)) {
            map = NoteReceivableBaseDataUtil.getreceivableBaseDataRequest();
        } else if (NoteBizTypeEnum.QUERY_NOTE_DETAIL.getBizType().equals(bizType)) {
            map = NoteDetailBaseDataUtil.getDetailBaseDataRequest();
        } else if (NoteBizTypeEnum.QUERY_NOTE_INFO.getBizType().equals(bizType)) {
            map = NoteInfoBaseDataUtil.getInfoBaseDataRequest();
        } else if (NoteBizTypeEnum.QUERY_NOTE_SIDE.getBizType().equals(bizType)) {
            map = NoteSideBaseDataUtil.getsideBaseDataRequest();
        } else if (CreditBizTypeEnum.CREDIT_QUERY.getBizType().equals(bizType)) {
            map = QueryCreditBaseDataUtil.getDetailBaseDataRequest();
        } else if (CreditBizTypeEnum.CREDIT_OPEN.getBizType().equals(bizType)) {
            map = CreditOpenBaseDataUtil.getDetailBaseDataRequest();
        } else if (CreditBizTypeEnum.CREDIT_QUERY_RECEIVED.getBizType().equals(bizType)) {
            map = CreditReceivedBaseDataUtil.getDetailBaseDataRequest();
        }else if (PayBizTypeEnum.PAY.getBizType().equals(bizType)) {
            map = PayBaseDataUtil.getPayBaseDataRequest();
        }else if (AqapBizTypeEnum.BALANCE_QUERY.getBizType().equals(bizType)) {
            map = BalanceBaseDataUtil.getDetailBaseDataRequest();
        }else if (AqapBizTypeEnum.DETAIL_QUERY.getBizType().equals(bizType)) {
            map = DetailBaseDataUtil.getDetailBaseDataRequest();
        }
        List<EbgParam> result = new ArrayList<>(16);
        if (map != null) {
            for (Map.Entry<String, String> entrie : map.entrySet()) {
                // The constructor receives the entry's value first and its key second, so an entry
                // k→v becomes new EbgParam(v, k). List order follows the map's iteration order.
                result.add(new EbgParam(entrie.getValue(), entrie.getKey()));
            }
        }
        return result;
    }

    /**
     * Returns the response parameters for bizType. There is no empty check: a null code matches no
     * branch because equals(null) is false, so the result is an empty list.
     */
    public static List<EbgParam> getNoteRspMetaParamByBizType(String bizType) {
        List<EbgParam> result=new ArrayList<>();
        Map<String, String> map = null;
        if (NoteBizTypeEnum.NOTE_PAYABLE.getBizType().equals(bizType)) {
            map = NotePayableBaseDataUtil.getPayableBaseDataResponse();
        } else if (NoteBizTypeEnum.NOTE_RECEIVABLE.getBizType().equals(bizType)) {
            map = NoteReceivableBaseDataUtil.getreceivableBaseDataResponse();
        } else if (NoteBizTypeEnum.QUERY_NOTE_DETAIL.getBizType().equals(bizType)) {
            map = NoteDetailBaseDataUtil.getDetailBaseDataResponse();
        } else if (NoteBizTypeEnum.QUERY_NOTE_INFO.getBizType().equals(bizType)) {
            map = NoteInfoBaseDataUtil.getInfoBaseDataResponse();
        } else if (NoteBizTypeEnum.QUERY_NOTE_SIDE.getBizType().equals(bizType)) {
            map = NoteSideBaseDataUtil.getSideBaseDataResponse();
        } else if(CreditBizTypeEnum.CREDIT_QUERY.getBizType().equals(bizType)) {
            map = QueryCreditBaseDataUtil.getDetailBaseDataResponse();
        } else if(CreditBizTypeEnum.CREDIT_OPEN.getBizType().equals(bizType)){
            map = CreditOpenBaseDataUtil.getDetailBaseDataResponse();
        } else if(CreditBizTypeEnum.CREDIT_QUERY_RECEIVED.getBizType().equals(bizType)) {
            map = CreditReceivedBaseDataUtil.getDetailBaseDataResponse();
        } else if (PayBizTypeEnum.PAY.getBizType().equals(bizType)) {
            map = PayBaseDataUtil.getPayBaseDataResponse();
        } else if (AqapBizTypeEnum.BALANCE_QUERY.getBizType().equals(bizType)) {
            map = BalanceBaseDataUtil.getDetailBaseDataResponse();
        } else if (AqapBizTypeEnum.DETAIL_QUERY.getBizType().equals(bizType)) {
            map = DetailBaseDataUtil.getDetailBaseDataResponse();
        } else if (AqapBizTypeEnum.QUERY_BALANCE_QUERY.getBizType().equals(bizType)) {
            map = BalanceBaseDataUtil.getDetailBaseDataResponse();
        } else if (AqapBizTypeEnum.QUERY_DETAIL_QUERY.getBizType().equals(bizType)) {
            map = DetailBaseDataUtil.getDetailBaseDataResponse();
        }

        if (map != null) {
            for (Map.Entry<String, String> entrie : map.entrySet()) {
                result.add(new EbgParam(entrie.getValue(), entrie.getKey()));
            }
        }
        return result;
    }
}
