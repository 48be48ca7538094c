/*
 * Converts a response text to the requested type. It pulls the string under the top-level "body"
 * key and reads its result code with a plain Gson. For four codes it logs out from the top
 * activity and shows the result description. Parsing then continues anyway, using a Gson built
 * with the custom adapter factory.
 */
package com.ralrovel.ionic.net.jsontype

import com.alrerix.common.ktx.topActivity
import com.alrerix.common.util.Tip
import com.drake.net.convert.JSONConvert
import com.ralrovel.ionic.model.BaseModel
import com.ralrovel.ionic.utlis.Login
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.lang.reflect.Type

class MyGsonMsgConverter : JSONConvert() {

    val gson = GsonBuilder()
            .registerTypeAdapterFactory(MyTypeAdapterFactory())
            .create()

    override fun <S> String.parseBody(succeed: Type): S? {

        // JSONObject throws if the text is not a JSON object or has no body key.
        val dataStr: String = JSONObject(this).getString("body")
        var commonModel= Gson().fromJson(dataStr, BaseModel::class.java)

        if (commonModel.resultCode.equals("1888")){
            Login.logOut(topActivity)
            Tip.show(commonModel.resultDesc)
        }
        if (commonModel.resultCode.equals("1889")){
            Login.logOut(topActivity)
            Tip.show(commonModel.resultDesc)
        }
        if (commonModel.resultCode.equals("1998")){
            Login.logOut(topActivity)
            Tip.show(commonModel.resultDesc)
        }
        if (commonModel.resultCode.equals("1999")){
            Login.logOut(topActivity)
            Tip.show(commonModel.resultDesc)
        }
        return gson.fromJson(dataStr, succeed)
    }

}
