/*
 * Subclasses the push SDK's JCommonService and adds nothing, so all behavior comes from the parent
 * class.
 */
package com.ralrovel.ionic.service

import cn.jpush.android.service.JCommonService

class MyService : JCommonService()
