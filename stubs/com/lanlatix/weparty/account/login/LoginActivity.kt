// Stand-in for the account feature's sign-in screens (an outside sign-in service, not in this tree):
// serves /login and /register. Its one button signs the test account in at the app's server
// (account/login, answered by the local server stand-in; the test account the debug screen chose, if any), stores the session through AccountModule,
// and returns to main.
package com.lanlatix.weparty.account.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.storage.AppPref
import http.ApiPath
import http.Body
import http.CoreRequest
import kotlinx.coroutines.launch
import socket.ApiResponse

class LoginActivity : AppCompatActivity() {

    private lateinit var button: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        button = Button(this).apply {
            text = "Sign in"
            setOnClickListener { isEnabled = false; signIn() }
        }
        setContentView(button)
    }

    private fun signIn() = lifecycleScope.launch {
        val reply = App.instance.networkService.createService(SignInStandInApi::class.java)
            .login(SignInReq(intent.getStringExtra("account") ?: AccountLocalService.fbAccount.ifEmpty { TEST_ACCOUNT }))
        val session = (reply as? Result2.Success)?.data?.data 
            ?: return@launch run { button.isEnabled = true }
        AccountModule.updateUserInfo(session.name, session.uid)
        AppPref.refreshToken = session.refreshToken
        AppPref.imToken = session.imToken
        AppPref.needRegister = false
        AccountModule.updateToken(session.token)
        startActivity(Intent(this@LoginActivity, MainActivity::class.java).putExtras(intent.extras ?: Bundle()))
        finish()
    }

    companion object {
        const val TEST_ACCOUNT = "test-account"
    }
}

interface SignInStandInApi {
    @CoreRequest
    @ApiPath("account/login")
    suspend fun login(@Body req: SignInReq): Result2<ApiResponse<SignInSession>>
}

data class SignInReq(val account: String)

data class SignInSession(val uid: Long, val name: String, val token: String, val refreshToken: String, val imToken: String)
