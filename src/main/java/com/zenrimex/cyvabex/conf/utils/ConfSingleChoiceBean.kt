/*
 * Holds one option's id, title string resource and title color for the single-choice bottom sheet.
 */
package com.zenrimex.cyvabex.conf.utils

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment

class ConfSingleChoiceBean(
  id: Int,
  val operateTitleStringId: Int,
  val operateTitleColor: Int) : SingleChoiceBottomSheetDialogFragment.SingleChoiceData(id)
