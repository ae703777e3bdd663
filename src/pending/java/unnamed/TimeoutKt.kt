/*
 * Rebuilds the text with dashes after its third and sixth kept characters, dropping any other
 * dashes but keeping the ones at indices 3 and 7.
 */
package unnamed

import android.text.TextUtils

/**
 * 格式化字符串 添加横杠
 *
 * @param text 输入的字符串
 * @return 格式化后的字符串 如：123-1234-4321
 */
fun insertDashes(text:CharSequence?): String {
    if (TextUtils.isEmpty(text)){
        return "";
    }
    val temp=StringBuilder();
    var i = 0
    while (i < text!!.length) {
        if (i == 3 || i == 7 || text[i] != '-') {
            temp.append(text[i]);

            // Inserting before the last character gives, for "12345678", "123-456-78".
            if (temp.length == 4 || temp.length == 8) {
                if (temp[temp.length - 1] != '-') temp.insert(temp.length - 1,'-')
            }
        }
        i++
    }
    // A trailing dash is removed, so "123-" gives "123".
    if (temp.isNotEmpty() && temp[temp.length - 1] == '-') temp.deleteCharAt(temp.length - 1);
    return temp.toString();
}
