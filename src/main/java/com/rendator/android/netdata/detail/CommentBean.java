/*
 * Holds one page of comments: the CommentItemBean list, a flag for whether another page exists, a
 * total count and a LoginUserBean.
 */
package com.rendator.android.netdata.detail;

import java.util.ArrayList;

public class CommentBean {
    private LoginUserBean loginUser;

    public LoginUserBean getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUserBean loginUser) {
        this.loginUser = loginUser;
    }

    private ArrayList<CommentItemBean> list;
    /**
     * nextPage and total are set independently of list, so total need not equal list.size(), and
     * an empty or null list can still carry a positive total.
     */
    private boolean nextPage;
    private int total;

    public ArrayList<CommentItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<CommentItemBean> list) {
        this.list = list;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
