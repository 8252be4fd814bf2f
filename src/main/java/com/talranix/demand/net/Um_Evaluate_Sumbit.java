package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 评价接口
 *
 */
public class Um_Evaluate_Sumbit {
	private final static String ACT = "reqEvalSvc";
	private final static String COMPLEXEVALEVEL = "complexEvalEvel";     //综合评价;
	private final static String EVALCOMMENT= "evalComment";              //评论描述;
	private final static String EVALTYPE = "evalType";                   //评论类型
	private final static String EVALUSERID = "evalUserId";               //评论人ID
	private final static String PROFESSIONALEVALEVEL = "professionalEvalEvel";//专业评价
	private final static String REQID = "reqId";                         //活动ID
	private final static String SERVICEEVALEVEL = "serviceEvalEvel";     //服务评价
	private final static String SIGNID = "signId";                       //报名ID
	/**
	 * Keys keep their existing spelling, e.g. "complexEvalEvel". Changing the letters changes the
	 * key that is sent.
	 */
	private final static String TARGETUSERIDS = "targetUserIds";         //评论对象ID





    /**
     *
     * @param complexEval 综合评价
     * @param professionalEval 专业评价
     * @param serviceEval 服务评价
     * @param signId 报名ID
     * @param evalUserId 评论人ID
     * @param evalType 评论类型
     * @param targetUserIds 评论对象ID
     * @param reqId 活动ID
     * @param evalComment 评论内容
     * @param iConnectListener
     */
	public Um_Evaluate_Sumbit(String complexEval,String professionalEval,String serviceEval,
			String signId,String evalUserId,String evalType,String targetUserIds,String reqId,String evalComment,
			NetConnectionInterface.iConnectListener iConnectListener){
		// Pairs go out in a different order from the parameters: reqId and signId first,
		// complexEval last. Every value is a String, so a positional swap by a caller still
		// compiles and sends the value under the wrong key.
		new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_R + ACT, HttpMethod.Post, iConnectListener, REQID, reqId, SIGNID, signId, 
				EVALTYPE, evalType,                                    
				EVALUSERID, evalUserId,
				TARGETUSERIDS,targetUserIds,
				EVALCOMMENT,evalComment,
				PROFESSIONALEVALEVEL,professionalEval,
				SERVICEEVALEVEL,serviceEval,
				COMPLEXEVALEVEL,complexEval
		);
	}

}
