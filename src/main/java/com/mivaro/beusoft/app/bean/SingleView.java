/*
 * Pairs a HeadView with a list of TailView and derives the first tail's text and lock state from
 * that list. equals and hashCode use only the head, so two entries for the same head id are equal
 * whatever tails they carry.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A head with some of its tails: the front page's heads with their first tails, or the heads a
 * user answered with that user's tails. Two are equal when their heads are.
 */
public class SingleView implements Serializable {
    private HeadView head;
    private List<TailView> tails;

    public HeadView getHead() {
        return head;
    }

    public void setHead(HeadView head) {
        this.head = head;
    }

    public List<TailView> getTails() {
        return tails;
    }

    /**
     * The first tail's content, or null with no tail.
     */
    public String getText() {
        return tails == null || tails.isEmpty() ? null : tails.get(0).getContent();
    }

    /**
     * Whether the first tail can be read.
     */
    public boolean isPublic() {
        return tails != null && !tails.isEmpty() && tails.get(0).isUnlocked();
    }

    /**
     * When the tail at that position was written.
     */
    public Date getTime(int position) {
        // Unlike getText, this does not check for a null list; position must lie within tails.
        return tails.get(position).getTime();
    }

    @Override
    public boolean equals(Object o) {
        // An entry whose head is null is never equal to anything, not even itself, and hashCode
        // gives it 0.
        return o instanceof SingleView && head != null && head.equals(((SingleView) o).head);
    }

    @Override
    public int hashCode() {
        return head == null ? 0 : head.hashCode();
    }
}
