/*
 * Builds the default model for the "my" screen. getDefaultMyInfo is the only public entry. It
 * fills a MyInfo with a nick taken from DataCenter's current user, two PageInfo groups of four
 * ServiceInfo entries each, and four NavInfo counters. Every helper creates new objects on each
 * call, so a caller can change the returned model without affecting later results. List positions
 * follow the order of the add calls.
 */
package com.rendator.social.modules.my.fragment.model;

import com.rendator.common.utils.StringUtils;
import com.rendator.social.R;
import com.rendator.social.modules.my.fragment.model.info.MyInfo;
import com.rendator.social.modules.my.fragment.model.info.NavInfo;
import com.rendator.social.modules.my.fragment.model.info.PageInfo;
import com.rendator.social.modules.my.fragment.model.info.ServiceInfo;
import com.rendator.support.data.DataCenter;

import java.util.ArrayList;
import java.util.List;

public class MyInfoUtils {

    public static final MyInfo getDefaultMyInfo() {
        MyInfo myInfo = new MyInfo();
        // getUserInfo() is called twice, once for the check and once for the value. When
        // StringUtils.isEmpty reports the name empty, the fixed nick literal is used instead.
        myInfo.setNick(StringUtils.isEmpty(DataCenter.getUserInfo().getUserName()) ? "享友" : DataCenter.getUserInfo().getUserName());

        // The capacity of 4 is only a sizing hint for ArrayList. Two pages are added: the give
        // group at index 0 and the take group at index 1.
        List<PageInfo> pageInfos = new ArrayList<>(4);
        pageInfos.add(createMyGive());
        pageInfos.add(createMyTake());

        myInfo.setMultiService(pageInfos);
        myInfo.setNav(createNavInfos());
        return myInfo;
    }

    private static List<NavInfo> createNavInfos() {
        // Four counters are added in this order, each with its count set to 0, so the list always
        // has size 4.
        List<NavInfo> lists = new ArrayList<>(4);

        NavInfo navInfo = new NavInfo();
        navInfo.setTitle("红花");
        navInfo.setNum(0);
        lists.add(navInfo);

        navInfo = new NavInfo();
        navInfo.setTitle("关注");
        navInfo.setNum(0);
        lists.add(navInfo);

        navInfo = new NavInfo();
        navInfo.setTitle("喜欢");
        navInfo.setNum(0);
        lists.add(navInfo);

        navInfo = new NavInfo();
        navInfo.setTitle("感谢");
        navInfo.setNum(0);
        lists.add(navInfo);

        return lists;
    }

    private static PageInfo createMyGive() {
        PageInfo pageInfo = new PageInfo();
        // Only this group gets a page title. createMyTake sets none, so that title keeps whatever
        // default PageInfo has.
        pageInfo.setTitle("我的订单");

        List<ServiceInfo> serviceInfos = new ArrayList<>(8);

        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setTitle("我送出的");
        serviceInfo.setDefaultIcon(R.drawable.social_ic_my_give);
        // Only the first entry of each group sets the divider line icon; the other three entries
        // leave it unset.
        serviceInfo.setLineDefaultIcon(R.drawable.social_ic_my_service_divider_line);
        serviceInfos.add(serviceInfo);

        serviceInfo = new ServiceInfo();
        serviceInfo.setTitle("赠总中");
        serviceInfo.setDefaultIcon(R.drawable.social_ic_my_give_sending);
        serviceInfos.add(serviceInfo);

        serviceInfo = new ServiceInfo();
        serviceInfo.setTitle("待出发");
        serviceInfo.setDefaultIcon(R.drawable.social_ic_my_give_wait_delivery);
        serviceInfos.add(serviceInfo);

        serviceInfo = new ServiceInfo();
        serviceInfo.setTitle("待收货");
        serviceInfo.setDefaultIcon(R.drawable.social_ic_my_give_wait_receive);
        serviceInfos.add(serviceInfo);

        pageInfo.setServices(serviceInfos);
        return pageInfo;
    }

    private static PageInfo createMyTake() {
        PageInfo pageInfo = new PageInfo();

        List<ServiceInfo> serviceInfos = new ArrayList<>(8);

        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setTitle("我领到的");
        serviceInfo.setDefaultIcon(R.drawable.social_ic_my_take);
        serviceInfo.setLineDefaultIcon(R.drawable.social_ic_my_service_divider_line);
        serviceInfos.add(serviceInfo);

        serviceInfo = new ServiceInfo();
        // The take group's titles and drawables differ from the give group's. The third and fourth
        // entries reuse the give group's titles but point at take-specific icons.
        serviceInfo.setTitle("待支付");
        serviceInfo.setDefaultIcon(R.drawable.social_ic_my_take_wait_pay);
        serviceInfos.add(serviceInfo);

        serviceInfo = new ServiceInfo();
        serviceInfo.setTitle("待出发");
        serviceInfo.setDefaultIcon(R.drawable.social_ic_my_take_wait_delivery);
        serviceInfos.add(serviceInfo);

        serviceInfo = new ServiceInfo();
        serviceInfo.setTitle("待收货");
        serviceInfo.setDefaultIcon(R.drawable.social_ic_my_take_wait_receive);
        serviceInfos.add(serviceInfo);

        pageInfo.setServices(serviceInfos);

        return pageInfo;
    }

}
