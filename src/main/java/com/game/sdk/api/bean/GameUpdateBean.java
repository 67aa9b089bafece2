/*
 * Holds the parsed reply of the update check: a result code and message plus a nested Data
 * carrying the update flag, the notes text, the forced-update flag and the download address. Both
 * classes are plain getter/setter beans and implement Serializable, so a whole reply can be
 * written with Java serialization.
 */
package com.game.sdk.api.bean;

import java.io.Serializable;

/**
 * Reply of game/detectionUpdate: whether the game has a new version, its notes and download page.
 */
public class GameUpdateBean implements Serializable {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The update offer itself. Missing JSON fields leave the ints at 0 and the strings null.
     */
    public static class Data implements Serializable {
        /**
         * Both flags are ints. The channel tests send 1 for is_update and force_update, and with
         * force_update 1 the offer shows no skip button.
         */
        private int is_update;
        private String content;
        private int force_update;
        private String url;

        public int getIs_update() {
            return is_update;
        }

        public void setIs_update(int is_update) {
            this.is_update = is_update;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getForce_update() {
            return force_update;
        }

        public void setForce_update(int force_update) {
            this.force_update = force_update;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
