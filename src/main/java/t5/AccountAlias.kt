package t5

/** The account id a purchase was bought under. */
data class AccountAlias(val alias: String?)
