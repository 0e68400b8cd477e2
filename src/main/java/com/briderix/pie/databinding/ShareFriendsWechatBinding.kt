package com.briderix.pie.databinding

import android.view.View

/** The views of frament_share_friends_wechat (the same ids as frament_share_friends). */
class ShareFriendsWechatBinding(root: View) : ShareFriendsBinding(root)
