package com.rendator.support.modules.share.internal.model.info;

import com.rendator.support.modules.share.internal.actor.Actor;

/**
 * One entry of the share screen: its icon, its name and the actor that shares there.
 */
public class SharePlatform<T> {
    private final int iconResId;
    private final String title;
    private final Actor<T> actor;

    public SharePlatform(int iconResId, String title, Actor<T> actor) {
        this.iconResId = iconResId;
        this.title = title;
        this.actor = actor;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public Actor<T> getActor() {
        return actor;
    }

    public void share() {
        actor.share();
    }
}
