package com.ralveto.module.user.fragment;

public @interface UserWebfragmentV2$Action {
String ACTION_KEFU = "lianxikefu";
String ACTION_CHONGZHI = "chongzhijilu";
String ACTION_YINSI = "yinsitiaokuan";
String ACTION_GONGGAO = "youxigonggao";
String ACTION_JIANKANG = "jiankangfuwu";
String ACTION_TUICHU = "tuichuyouxi";
String ACTION_GUANZHU = "guanzhuyouli";
String ACTION_YONGHU = "yonghuxieyi";
}
