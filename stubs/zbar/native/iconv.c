/*
 * Stand-in for the native iconv library that ZBar's decoder loads (ZbarNewActivity calls
 * System.loadLibrary("iconv")). Decoding is handed to ZXing (stubs/zbar), so the library holds
 * nothing; tools/resources.sh builds it for the machine it runs on.
 */
