package unnamed

/** The store's licensing answer, sent along with a purchase (VipPurchaseManager.appendLicensingInfo). */
class LicensingData(val responseCode: Int, val signature: String?, val signedData: String?)
