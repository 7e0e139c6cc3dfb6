// Stand-in for the Kakao SDK's OAuthToken (not served by the registry), for running here: the app
// only checks that a token came. See com.kakao.sdk.user.UserApiClient.
package com.kakao.sdk.auth.model

/**
 * Access token only; the SDK's token also has refresh and expiry fields.
 */
class OAuthToken(val accessToken: String)
