/*
 * Shows a three-digit slot machine result as three images, one per decimal digit, each loaded from
 * a local file path that EmotionModule resolves for the emotion. showResult hides the view and
 * returns false when the number is outside 0..999 or any digit's path is missing. Otherwise it
 * makes the view visible, sets the three images and returns true.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import app.ui.binding.SlotMachineResultBinding
import java.io.File

class SlotMachineResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = SlotMachineResultBinding.inflate(LayoutInflater.from(context), this)

    suspend fun showResult(emotionInfo: EmotionInfo, resultNumber: Int): Boolean {
        // Cleared first so a rejected result never leaves the previous digits on screen.
        binding.ivResult1.setImageURI(null)
        binding.ivResult2.setImageURI(null)
        binding.ivResult3.setImageURI(null)
        val isValid = resultNumber in 0..999
        if (!isValid) {
            visibility = GONE
            return false
        }
        // 百位
        val hundredDigit = resultNumber / 100
        // For 407, hundredDigit is 4 and the remainder 7, then tenDigit is 0 and units 7.
        val hundredOffsetNumber = resultNumber - hundredDigit * 100

        // 十位
        val tenDigit = hundredOffsetNumber / 10
        val tenOffsetNumber = hundredOffsetNumber - tenDigit * 10

        // 个位
        val units = tenOffsetNumber

        // Digit d is requested as index d + 1, so 407 asks for 5, 1 and 8.
        val hundredDigitResource = EmotionModule.instance.getEmotionUrl(emotionInfo, hundredDigit + 1)
        val tenDigitResource = EmotionModule.instance.getEmotionUrl(emotionInfo, tenDigit + 1)
        val unitsDigitResource = EmotionModule.instance.getEmotionUrl(emotionInfo, units + 1)
        val isDigitResourceValid = hundredDigitResource != null && tenDigitResource != null && unitsDigitResource != null

        if (!isDigitResourceValid) {
            visibility = GONE
            return false
        } else {
            // 百位
            visibility = VISIBLE
            // The null check above ensures all three paths are non-null here.
            binding.ivResult1.setImageURI(Uri.fromFile(File(hundredDigitResource!!)))

            // 十位
            binding.ivResult2.setImageURI(Uri.fromFile(File(tenDigitResource!!)))

            // 个位
            binding.ivResult3.setImageURI(Uri.fromFile(File(unitsDigitResource!!)))
        }
        return true
    }
}
