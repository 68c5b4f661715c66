/*
 * Draws a centered grey note above a centered row of two underlined blue links, 16 dp apart. It
 * keeps no state: each tap only calls the callback with a fixed key, and the caller decides what
 * to open.
 */
package app.member.vipguide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import facebook.video.downloader.savefrom.fb.R

/**
 * The subscription notice under the buy button with the terms and privacy links; a link tap
 * hands "terms" or "policy" to [policyCallback].
 */
@Composable
fun VipGuidHeaderComposeWrapper(modifier: Modifier, policyCallback: (String) -> Unit) {
    // The link style copies the note style and changes only color and underline, so the size and
    // centering set here apply to both.
    val noteStyle = TextStyle(color = Color(0xFF999999), fontSize = 11.sp, textAlign = TextAlign.Center)
    val linkStyle = noteStyle.copy(color = Color(0xFF3863BD), textDecoration = TextDecoration.Underline)
    // The caller's modifier places the whole column once; the inner views take fresh modifiers.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(R.string.vip_subscription_note), style = noteStyle)
        Spacer(modifier = Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.Center) {
            // The tap target is the text alone, with no padding added.
            Text(
                text = stringResource(R.string.vip_terms_of_service),
                style = linkStyle,
                modifier = Modifier.clickable { policyCallback("terms") }
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(R.string.vip_privacy_policy),
                style = linkStyle,
                modifier = Modifier.clickable { policyCallback("policy") }
            )
        }
    }
}
