/* Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), which is not served: with no link service, a link is read from the launch intent itself (a "link" query parameter, as in a long dynamic link); short links are not resolved. */
@file:JvmName("FirebaseDynamicLinksKt")

package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
