/*
 * Lists three social apps, each paired with its Android package name.
 */
package app.social

enum class SocialApp(val packageName: String) {
    WHATSAPP("com.whatsapp"),
    INSTAGRAM("com.instagram.android"),
    FACEBOOK("com.facebook.katana")
}
