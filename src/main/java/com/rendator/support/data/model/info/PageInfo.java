/*
 * Generic holder for one page of a paged answer: its payload of type T, its page number and
 * whether another page follows.
 */
package com.rendator.support.data.model.info;

/**
 * One page of a paged answer.
 */
public class PageInfo<T> {

    private T data;
    private int pageNum;
    /**
     * False by default, so a page that never sets it reads as the last one.
     */
    private boolean nextPage;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }
}
