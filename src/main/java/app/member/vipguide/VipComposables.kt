/*
 * Builds the Compose layout of a VIP upsell screen: a banner, a heading, a feature list, a list of
 * purchasable SKUs, a continue button and a policy area, stacked in one scrolling
 * ConstraintLayout. VipContent is the entry point and hands its three callbacks down: SkuList
 * forwards taps from each SkuItem through selectedSkuCallback, BuyButton fires buyVipCallback, and
 * policyCallback goes to VipGuidHeaderComposeWrapper. The SKU beans and the banner's top margin
 * are collected from StateFlows on vipState.current, so the screen recomposes whenever they emit.
 * The highlight on a row comes from each bean's own isSelected flag. Feature strings are parsed as
 * HTML and turned into AnnotatedString by a private Spanned extension.
 */
package app.member.vipguide

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import app.member.vipguide.VipGuidHeaderComposeWrapper
import com.synerix.android.fbdownloader.member.vipState
import com.synerix.android.fbdownloader.member.model.SkuEqualsBean
import com.synerix.android.fbdownloader.member.model.VipFeatureBean
import com.synerix.android.fbdownloader.member.model.VipSkuWrapBean
import facebook.video.downloader.savefrom.fb.R

/**
 * Draws one 56dp SKU row: an optional discount badge in the top-start corner, a check icon, a
 * billing-period label and the price block at the end. A tap passes the bean to onSelect; the row
 * does not change its own look, which follows sku.isSelected on the next recomposition.
 */
@Composable
fun SkuItem(
    sku: VipSkuWrapBean,
    onSelect: (VipSkuWrapBean) -> Unit
) {
    val price = sku.sku.price
    var modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
    // The border is added ahead of the clip and background, so it wraps them and is drawn over the
    // filled background.
    if (sku.isSelected) {
        modifier = modifier.border(2.dp, Color(0xFF3863BD), RoundedCornerShape(6.dp))
    }
    // Clipping before clickable keeps the ripple inside the 6dp rounded corners.
    modifier = modifier
        .clip(RoundedCornerShape(6.dp))
        .background(
            if (sku.isSelected) Color.White else Color(0xFFF6F8FA),
            RoundedCornerShape(6.dp)
        )
        .clickable { onSelect(sku) }

    ConstraintLayout(modifier = modifier) {
        val (
            checkmark,
            title,
            priceInfo,
            discountBadge
        ) = createRefs()

        // The painter is stretched with FillBounds to the wrap-content size of the badge text, so
        // the badge grows with the translated string.
        val badgePainter = painterResource(R.drawable.ic_saved_item_un_select)
        Box(
            modifier = Modifier
                .constrainAs(discountBadge) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                    // When showTypeValue is false the badge is both Gone and empty, so it takes no
                    // space and does not affect the other refs.
                    visibility = if (sku.showTypeValue) Visibility.Visible else Visibility.Gone
                }
                .paint(badgePainter, contentScale = ContentScale.FillBounds),
            contentAlignment = Alignment.Center
        ) {
            if (sku.showTypeValue) {
                // The badge text is always formatted with the fixed "50%" argument, whatever the
                // bean holds.
                Text(
                    text = stringResource(R.string.text_discount_rate, "50%"),
                    style = TextStyle(
                        color = Color(0xFF1A1A1A),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        Image(
            painter = painterResource(
                if (sku.isSelected) R.drawable.ic_sku_selected else R.drawable.ic_sku_un_select
            ),
            contentDescription = null,
            modifier = Modifier.constrainAs(checkmark) {
                // The icon is a 12dp square, 11dp from the start edge; the period label is placed
                // 6dp after its end.
                start.linkTo(parent.start, 11.dp)
                centerVerticallyTo(parent)
                width = Dimension.value(12.dp)
                height = Dimension.value(12.dp)
            },
            contentScale = ContentScale.FillBounds
        )

        val skuId = sku.sku.sku
        // Billing period label derived from the product id
        val period = when {
            // Branches are tried in order and the first match wins, so "half_yearly" must be
            // checked before "yearly": an id such as "pro_half_yearly" also contains "yearly" and
            // would otherwise be labelled yearly. An id that matches none of them gets an empty
            // label.
            skuId.contains("weekly") -> stringResource(R.string.weekly)
            skuId.contains("monthly") -> stringResource(R.string.monthly)
            skuId.contains("half_yearly") -> stringResource(R.string.semiannually)
            skuId.contains("yearly") -> stringResource(R.string.yearly)
            skuId.contains("lifetime") -> stringResource(R.string.lifetime)
            else -> ""
        }
        // Selected rows show the label in bold blue, matching the price text in SkuPrice.
        val periodStyle = if (sku.isSelected) {
            TextStyle(
                color = Color(0xFF3863BD),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        } else {
            TextStyle(
                color = Color(0xFF19191A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }
        Text(
            text = period,
            modifier = Modifier.constrainAs(title) {
                centerVerticallyTo(parent)
                start.linkTo(checkmark.end, 6.dp)
            },
            style = periodStyle
        )

        // Anchored 18dp from the end edge and centered vertically; it receives the raw product id
        // and the optional original price and per-period equivalent.
        SkuPrice(
            modifier = Modifier.constrainAs(priceInfo) {
                centerVerticallyTo(parent)
                end.linkTo(parent.end, 18.dp)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            },
            price = price,
            isSelected = sku.isSelected,
            equalsValue = sku.equalsValue,
            sku = sku.sku.sku,
            fakeOriginPrice = sku.fakeOriginPrice
        )
    }
}

/**
 * Right-aligned price column: an optional original price, then the current price, then an optional
 * equivalent-price line underneath.
 */
@Composable
fun SkuPrice(
    modifier: Modifier = Modifier,
    price: String,
    isSelected: Boolean,
    equalsValue: SkuEqualsBean?,
    sku: String,
    fakeOriginPrice: String?
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        Row {
            // The original price is drawn only when it is non-null and non-empty, with its line
            // image painted behind it and stretched to the text bounds, followed by a 5dp gap
            // before the current price.
            if(!fakeOriginPrice.isNullOrEmpty()) {
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = fakeOriginPrice,
                        modifier = Modifier.paint(
                            painterResource(R.drawable.ic_fake_price_line),
                            contentScale = ContentScale.FillBounds
                        ),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Right
                        )
                    )
                }
                Spacer(modifier = Modifier.width(5.dp))
            }
            Text(
                text = price,
                style = TextStyle(
                    color = if (isSelected) Color(0xFF3863BD) else Color(0xFF19191A),
                    fontSize = 14.sp,
                    fontWeight = if(isSelected) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    },
                    textAlign = TextAlign.Right
                )
            )
        }
        // With a null equalsValue the column holds only the price row; otherwise a 4dp gap and a
        // formatted line follow.
        equalsValue?.let {
            Spacer(modifier = Modifier.height(4.dp))
            // preValueInt is used as a string resource id and placeholderContent fills its format
            // argument.
            Text(
                text = stringResource(equalsValue.preValueInt, equalsValue.placeholderContent),
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Right
                )
            )
        }
    }

}

/**
 * Root of the screen: a ConstraintLayout sized to the screen in dp and scrolling vertically, with
 * each block hung below the previous one (banner, header, features, SKU list, button) and the
 * policy block taking the space that is left.
 */
@Composable
fun VipContent(
    policyCallback: (String) -> Unit,
    buyVipCallback: () -> Unit,
    selectedSkuCallback: (VipSkuWrapBean) -> Unit
) {

    val configuration = LocalConfiguration.current
    val scrollState = rememberScrollState()
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp

    ConstraintLayout(
        modifier = Modifier
            .size(width = screenWidth.dp, height = screenHeight.dp)
            .verticalScroll(scrollState)
    ) {
        val (banner, header, features, skuList, action, policy) = createRefs()

        val bannerPainter = painterResource(R.mipmap.bg_vip_guid_top)
        // For example a 360dp-wide screen gives a 149dp banner, and a 412dp one gives 412 × 149 /
        // 360 ≈ 170.5dp.
        val bannerWidth = configuration.screenWidthDp
        // Banner keeps a 360:149 aspect ratio across the screen width
        val bannerHeight = bannerWidth * 149f / 360
        // Every block hangs below the banner, so a new value from this flow moves the whole stack
        // down or up.
        val bannerTopMargin by vipState.current.bannerTopMargin.collectAsState()
        Image(
            painter = bannerPainter,
            contentDescription = null,
            modifier = Modifier.constrainAs(banner) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top, bannerTopMargin.dp)
                width = Dimension.value(bannerWidth.dp)
                height = Dimension.value(bannerHeight.dp)
            }
        )

        // Spans the full width between the parent edges and sits 11dp below the banner.
        UpgradeHeader(
            modifier = Modifier
                .constrainAs(header) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(banner.bottom, 11.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
        )

        FeatureList(
            modifier = Modifier
                .constrainAs(features) {
                    start.linkTo(parent.start, 24.dp)
                    end.linkTo(parent.end, 24.dp)
                    top.linkTo(header.bottom, 12.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
        )

        // Unlike the features and button, this block has no margins on the parent; SkuList insets
        // its rows by ContentPadding instead.
        SkuList(
            modifier = Modifier
                .constrainAs(skuList) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(features.bottom, 8.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
            selectedSkuCallback
        )

        // Height is fixed at 52dp here; BuyButton itself sets no height.
        BuyButton(
            modifier = Modifier
                .constrainAs(action) {
                    start.linkTo(parent.start, 24.dp)
                    end.linkTo(parent.end, 24.dp)
                    top.linkTo(skuList.bottom, 18.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.value(52.dp)
                },
            buyVipCallback
        )

        // This column is stretched between the bottom of the button and 24dp above the screen
        // bottom, and Arrangement.Bottom pushes its content down, so the policy block stays at the
        // bottom of the screen whatever the height above it.
        Column(
            modifier = Modifier
                .constrainAs(policy) {
                    start.linkTo(parent.start, 24.dp)
                    end.linkTo(parent.end, 24.dp)
                    bottom.linkTo(parent.bottom, 24.dp)
                    top.linkTo(action.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.Bottom
        ) {
            VipGuidHeaderComposeWrapper(
                Modifier.fillMaxWidth(),
                policyCallback
            )
        }
    }
}

/**
 * Full-area tappable button; the caller's modifier supplies size and placement, and clipping
 * before clickable keeps the ripple inside the rounded corners.
 */
@Composable
fun BuyButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xFF3863BD), RoundedCornerShape(6.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        val buttonText = stringResource(R.string.continue_text)
        Text(
            text = buttonText,
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
    }
}

/**
 * Lists the SKU beans from vipState in order, one SkuItem per bean, and forwards each tap to
 * onSkuSelect after storing it in local state.
 */
@Composable
fun SkuList(
    modifier: Modifier = Modifier,
    onSkuSelect: (VipSkuWrapBean) -> Unit
) {
    // Held with remember, so it survives recomposition but starts as null each time this
    // composable enters the composition.
    var selectedSku by remember {
        mutableStateOf<VipSkuWrapBean?>(null)
    }
    val skus by vipState.current.skuList.collectAsState()
    Column(
        modifier = modifier.padding(horizontal = ContentPadding, vertical = 0.dp)
    ) {
        // Each row except the last is followed by an 8dp spacer, so three SKUs give two gaps and
        // an empty list draws nothing.
        skus.forEachIndexed { index, sku ->
            SkuItem(
                sku = sku,
                onSelect = {
                    selectedSku = it
                    onSkuSelect(it)
                }
            )
            if (index < skus.size - 1) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
    // Runs on first composition and again whenever selectedSku changes; it only fills in a null
    // value, taking the first bean flagged isSelected, and leaves it null if none is flagged.
    LaunchedEffect(selectedSku) {
        if (selectedSku == null) {
            selectedSku = skus.firstOrNull { it.isSelected }
        }
    }
}

/**
 * Shows three fixed features, each an icon plus a string resource whose HTML markup becomes
 * styling in the shown text.
 */
@Composable
fun FeatureList(modifier: Modifier) {

    val context = LocalContext.current
    // The list is fixed and built once per composition entry; it never changes.
    val features by remember {
        mutableStateOf(
            listOf(
                VipFeatureBean(R.drawable.ic_vip_guid_remove_ads, R.string.text_member_feature_ad),
                VipFeatureBean(R.drawable.ic_vip_guid_fast_download, R.string.text_member_feature_fast),
                VipFeatureBean(R.drawable.ic_vip_guid_unlimited_download, R.string.text_member_feature_unlimited)
            )
        )
    }

    Column(modifier = modifier) {
        features.forEach { feature ->

            val text = stringResource(feature.textResId)
            // Keyed on the resolved string, so parsing happens again only when the text itself
            // changes, for example after a locale change.
            val spanned = remember(text) {
                // API 24 and up use the flag-taking overload; older releases fall back to the
                // one-argument version, which those releases treat as legacy mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(text)
                }
            }
            // Re-converted only when a new Spanned is produced.
            val annotatedString = remember(spanned) { spanned.toAnnotatedString() }

            FeatureItem(
                icon = feature.icon,
                text = annotatedString
            )
        }
    }
}

/**
 * Centered title and subtitle with a 6dp gap between them, both in black.
 */
@Composable
fun UpgradeHeader(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier,
            text = stringResource(R.string.upgrade_premium),
            style = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = Color.Black
            )
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            modifier = Modifier,
            text = stringResource(R.string.text_guid_vip_detail),
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = Color.Black
            )
        )
    }
}

/**
 * One 40dp-tall feature row; with no vertical alignment set, the icon and text line up at the top.
 */
@Composable
fun FeatureItem(
    icon: Int,
    text: AnnotatedString
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
    ) {
        // Color.Unspecified turns off Icon's default tint so the drawable keeps its own colors.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            style = TextStyle(
                color = Color(0xFF1A1A1A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        )
    }
}

// Maps bold/italic, underline and foreground color spans onto span styles
private fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // Adds the plain text first so the span offsets taken from the Spanned line up one-to-one with
    // the AnnotatedString, then layers a style over each supported span range.
    val spanned = this@toAnnotatedString
    append(spanned.toString())
    // Every span is fetched as Any; types not listed below, and StyleSpans with other style values
    // such as NORMAL, fall through with no style added.
    spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                    start,
                    end
                )
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
        }
    }
}

/**
 * Horizontal inset used by SkuList, which gives the SKU rows the same 24dp side margins that
 * VipContent sets on the features, button and policy blocks.
 */
val ContentPadding = 24.dp
