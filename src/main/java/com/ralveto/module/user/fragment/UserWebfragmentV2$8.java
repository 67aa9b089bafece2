package com.ralveto.module.user.fragment;

import com.ralveto.common.ApiListenerInfo;

class UserWebfragmentV2$8 extends ApiListenerInfo {
final UserWebfragmentV2 fragment;

UserWebfragmentV2$8(UserWebfragmentV2 paramUserWebfragmentV2){
  this.fragment = paramUserWebfragmentV2;
}

@Override
public void onSuccess(Object paramObject)
{
   fragment.toast("关注礼物领取成功！");
}
}
