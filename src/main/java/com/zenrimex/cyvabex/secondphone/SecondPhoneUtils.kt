/*
 * Helpers for the second-phone screens. One builds a contact-picker intent over phone rows, and
 * another reads the picked row back into a ContactInfo. A third resolves which number an outgoing
 * call is made from: it takes the profile's main phone plus the active second numbers, follows the
 * stored caller ID setting and, in askEveryTime mode, asks the user to choose in a bottom sheet.
 */
package com.zenrimex.cyvabex.secondphone

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.contact.ContactInfo
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.cyvabex.R
import io.reactivex.Observable

/**
 * 解析联系人选择页返回的 Intent，提取联系人信息
 */
internal fun getContactInfo(
    context: Context,
    intent: Intent
): ContactInfo? {
    val uri = intent.data ?: return null
    // The result is null when there is no data URI, no cursor or an empty cursor, and a missing
    // column throws instead.
    val cursor = context.contentResolver.query(uri, null, null, null, null) ?: return null
    return try {
        if (!cursor.moveToFirst()) return null
        ContactInfo().apply {
            id = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
            name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
            phone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
        }
    } finally {
        cursor.close()
    }
}

/**
 * 创建 PICK 意图，用于打开系统联系人
 */
internal fun getContactInfoIntent(): Intent =
    Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)

/**
 * 观察主叫号码的设置，支持自动或询问模式
 */
internal fun getToPhoneCallFromPhone(fragment: Fragment): Observable<String> {
    // The main phone goes first, then the active second numbers, so index 0 is the fallback
    // caller.
    val callerList = mutableListOf<String>()
    val phone = JTProfileManager.getInstance().getPhone()
    if (!phone.isNullOrEmpty()) {
        callerList.add(phone)
    }
    val secondPhones = JTProfileManager.getInstance().getSecondPhoneList().filter {
        it.isActive && !it.phoneNumber.isNullOrEmpty()
    }.map { it.phoneNumber!! }
    callerList.addAll(secondPhones)
    // callerID is read once, when this function is called; the dialog appears only in askEveryTime
    // mode with at least two numbers, and the picked position indexes callerList.
    return Observable.just(
        JTProfileManager.getInstance().callerID
    ).flatMap { callerID ->
        if ("askEveryTime" == callerID && callerList.size > 1) {
            val options = callerList.mapIndexed { index, callerPhone ->
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    index,
                    Utils.getDisplayPhone(fragment.requireContext(), callerPhone)
                )
            }
            RxSingleChoiceBottomSheetDialog.request(fragment, SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(options), object : SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
                override fun createHeaderView(fragment: SingleChoiceBottomSheetDialogFragment): View {
                    val view = View.inflate(fragment.requireContext(), R.layout.dialog_header_askup, null)
                    val tvContent = view.findViewById<TextView>(R.id.tv_title)
                    tvContent.text = fragment.getString(
                        R.string.choose_caller_number_title,
                        fragment.getString(R.string.caller_number_name)
                    )
                    return view
                }
            }).map { itemPosition ->
                callerList[itemPosition]
            }
        } else {
            // Otherwise the stored callerID is used if it is one of the numbers, else the first
            // number; e.g. with [A, B], callerID B gives B and askEveryTime gives A, while an
            // empty list gives an empty string.
            Observable.just(if (callerList.isNotEmpty()) if (callerList.contains(callerID)) callerID else callerList[0] else "")
        }
    }
}
