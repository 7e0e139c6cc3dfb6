// Stand-in for the Kakao SDK's user model (not served by the registry), for running here: only the
// fields the app reads (id, kakaoAccount.email, kakaoAccount.profile.nickname). Tests build one for
// UserApiClient.setTestAccount.
package com.kakao.sdk.user.model

class User(val id: Long?, val kakaoAccount: Account?)

class Account(val profile: Profile?, val email: String?)

class Profile(val nickname: String?)
