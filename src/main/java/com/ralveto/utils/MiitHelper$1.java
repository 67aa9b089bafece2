package com.ralveto.utils;

/**
 * 获取 OAID 超时后回调失败
 */
class MiitHelper$1 implements Runnable {
    final MiitHelper helper;

    MiitHelper$1(MiitHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            if(!helper.isFinish){
                helper.fail();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
