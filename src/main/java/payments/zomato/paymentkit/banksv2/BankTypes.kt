package payments.zomato.paymentkit.banksv2

/** Which bank list a page shows: the net-banking banks, or the banks offered for bank transfer. */
enum class BankTypes {
    BANKS,
    SIMPL
}
