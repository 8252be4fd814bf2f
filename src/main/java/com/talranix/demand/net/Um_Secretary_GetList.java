/*
 * Builds the filter and sort parameters for the getSvcList search under NET_URL_R and posts them.
 * The six id filters are always added, even when null. The star filter, location and ordering are
 * added only when their inputs are set, and the page number is appended last.
 */
package com.talranix.demand.net;

import android.text.TextUtils;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import net.HttpMethod;

public class Um_Secretary_GetList {
    private static final String ACT="getSvcList";
    private static final String CITYID="cityId";
    private static final String SCENEID="sceneId";
    private static final String GENDER="gender";
    private static final String HEIGHTID="heightId";
    private static final String AGEID="ageId";
    private static final String ATTRIBUTEID="attributeId";
    private static final String STARONLY="starOnly";
    private static final String LNT = "lnt";
    private static final String LAT = "lat";
    private static final String PAGE = "page";
    private static final String DEGREE="degree";
    private static final String INDUSTRYID="industryId";
    private static final String INPUT="input";
    private static final String STARTMONEY="startMoney";
    private static final String ENDMONEY="endMoney";


    public Um_Secretary_GetList(String cityId,String sceneId,String gender,String heightId
            ,String ageId,String attributeId,double lat,double lnt,String starOnly,boolean orderByNew,boolean orderByHot
                                ,int page, NetConnectionInterface.iConnectListener listener){

        // A list is used because the number of pairs depends on which optional filters apply; it
        // becomes the varargs array at the end.
        List<String> params = new ArrayList<String>();
        params.add(CITYID); params.add(cityId);
        params.add(SCENEID);params.add(sceneId);
        params.add(GENDER); params.add(gender);
        params.add(HEIGHTID);params.add(heightId);
        params.add(AGEID);params.add(ageId);
        params.add(ATTRIBUTEID);params.add(attributeId);

        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves starOnly out.
        if(!TextUtils.isEmpty(starOnly)) {
            params.add(STARONLY);
            params.add(starOnly);
        }

        // Location is sent only when both coordinates are strictly positive. A 0.0 or negative
        // value on either side sends neither, e.g. lat 31.2 with lnt -0.1 adds no location.
        if(lat > 0.0 && lnt > 0.0) {
            params.add(LAT);
            params.add(lat + "");
            params.add(LNT);
            params.add(lnt + "");
        }

        // Each ordering flag sets the column of the first sort entry: registration time for
        // newest, view count for hottest.
        if(orderByNew){
            params.add("filterOrders[0].colName");
            params.add("user.reg_time");
        }

        if(orderByHot){
            params.add("filterOrders[0].colName");
            params.add("userData.view_times");
        }


        // A single descending sort order (newest, most viewed first) is added once when either flag is set.
        if(orderByHot || orderByNew) {
            params.add("filterOrders[0].sortOrder");
            params.add("desc");
        }



        // The page goes last; page 1 becomes "1".
        params.add(PAGE);
        params.add(page+"");
        new BaseNetConnection(true,"utf-8",
                BaseNetConfig.NET_URL_R+ACT, HttpMethod.Post,listener,params.toArray(new String[params.size()]));
    }
}
