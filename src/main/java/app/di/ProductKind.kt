package app.di

/** The Pro products: a one-time purchase or a subscription. */
enum class ProductKind { PRO_IAP, PRO_SUB }
