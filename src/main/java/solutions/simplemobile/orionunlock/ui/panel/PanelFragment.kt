/*
 * Shows a door panel for the signed-in user and keeps it in step with a realtime database node.
 * onCreateView inflates the layout and gathers device details and an NFC flag into a map. It reads
 * saved "user" preferences to choose a QR drawable, fill in the name and mail, and set up the open
 * button. It starts token and installation-id requests and writes the device map only when a
 * remote switch reads "enabled". onStart attaches a listener on the dbPath node that drives the
 * warranty card, address, status text and button image, and onStop removes it. dbPath and userId
 * are filled in onCreateView, which the fragment lifecycle runs before onStart, so both are ready
 * when the listener is built.
 */
package solutions.simplemobile.orionunlock.ui.panel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.database.FirebaseRefs
import app.panel.messaging.InstallationIdListener
import app.panel.messaging.OpenedFromAppListener
import app.panel.messaging.TokenFetchListener

import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

import solutions.simplemobile.orionunlock.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

class PanelFragment : Fragment() {

    /**
     * Inflated layout, assigned at the start of onCreateView; every view lookup in the database
     * callbacks goes through it.
     */
    lateinit var root: View
    /**
     * Stays empty unless the "dbpath" preference holds a value; onStart and onStop both build
     * their reference from it, so the listener is removed from the same node it was added to.
     */
    @JvmField var dbPath :String = ""
    /**
     * Read with toString(), so a missing "uid" preference becomes the text "null" rather than
     * null.
     */
    @JvmField var userId :String = ""
    /**
     * Assigned in onStart; onStop needs it to have been set before it removes the listener.
     */
    lateinit var panelListener: ValueEventListener
   @SuppressLint("SuspiciousIndentation")
   override fun onCreateView(  inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?
   ): View {

       root = inflater.inflate(R.layout.fragment_panel, container, false)


       // The software layer type is set only on API 27 (O_MR1) and below; newer versions keep the
       // images' default layer type.
       if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
           root.findViewById<ImageView>(R.id.id_open_image).setLayerType(
               ImageView.LAYER_TYPE_SOFTWARE, null);

           root.findViewById<ImageView>(R.id.qr_image).setLayerType(
               ImageView.LAYER_TYPE_SOFTWARE, null);
       }




      //basic device info
            val apiVersion: Int = Build.VERSION.SDK_INT
            val device: String = Build.DEVICE
            val model: String = Build.MODEL
            val manufacturer: String = Build.MANUFACTURER
            val product: String = Build.PRODUCT
           // These values are printed to standard output and also copied into deviceInfo below.
           println("apiversion = $apiVersion")
           println("device = $device")
           println("model =  $model")
           println("manufacturer = $manufacturer")
           println("product = $product")

        //user phone name
        val deviceName: String? = Settings.Global.getString(
            requireContext().getContentResolver(), Settings.Global.DEVICE_NAME);

        //basic device info
        val deviceInfo = HashMap<String, String?>();
        // The map holds strings, so the API level is stored as text, e.g. 33 becomes "33".
        deviceInfo["apiVersion"] = apiVersion.toString()
        deviceInfo["device"] = device
        deviceInfo["model"] = model
        deviceInfo["manufacturer"] = manufacturer
        deviceInfo["product"] = product
        // The device name can be null, which the map's nullable value type allows.
        deviceInfo["userDeviceName"] = deviceName

// Detect NFC
  val isNfcAvailable = isNfcEnabled();
   // The stored flag comes from a second isNfcEnabled() call, not from the value computed just
   // above.
   deviceInfo["isNfcAvailable"] = isNfcEnabled().toString()



        // In private mode the "user" preferences are readable only by this app.
        val prefs = activity?.applicationContext?.getSharedPreferences("user", Context.MODE_PRIVATE);
         // A missing path leaves dbPath at its empty default.
         val savedDbPath = prefs?.getString("dbpath", null)
         if (savedDbPath != null) dbPath = savedDbPath
         userId = prefs?.getString("uid", null).toString()
          val userName = prefs?.getString("name", null)

           val userMail = prefs?.getString("mail", null)

           // The saved path is read as hexadecimal, so "1a" becomes 26 and the name becomes
           // "qr26". A null path makes the safe call yield null, giving "qrnull".
           val resName ="qr"+(savedDbPath?.toLong(16)).toString()
           // getIdentifier returns 0 when no drawable has that name.
           val id = resources.getIdentifier(resName, "drawable", activity?.packageName)
        root.findViewById<ImageView>(R.id.qr_image).setImageResource(id)

           val firebaseToken =prefs?.getString("firebasetoken", null)



           root.findViewById<TextView>(R.id.namem).text =userName

          // This compares against the literal text "null". A real null from preferences takes the
          // else branch.
          if(userMail == "null"){
              root.findViewById<TextView>(R.id.mailm).text =""
          }else
           root.findViewById<TextView>(R.id.mailm).text =userMail

        //time from phone
        val systemTime = System.currentTimeMillis();

        //Unlock button Event
        //define unlock Info
        val unlockInfo = HashMap<String, String?>();
        unlockInfo["access"] = "Authorized"
        // A missing name becomes the text "null" here.
        unlockInfo["tag"] = userName.toString()
        unlockInfo["type"] = "app"
        // The time is taken once, when the view is built, and stored as a Double string. For
        // example, 1700000000123 becomes "1.700000000123E12".
        unlockInfo["time"] = systemTime.toDouble().toString()

        // The listener gets the raw saved path, which can be null, and the one unlock map built
        // above.
        root.findViewById<ImageView>(R.id.id_open_image).setOnClickListener( OpenedFromAppListener(savedDbPath, unlockInfo))


        //Firebase Token

        FirebaseMessaging.getInstance().token
        .addOnCompleteListener(TokenFetchListener(this));

        //Firebase Installations

       val installationId =FirebaseInstallations.getInstance(FirebaseApp.getInstance())
            .id;
        // The id arrives asynchronously, and this fragment is handed to the listener that receives
        // it.
        installationId
            .addOnCompleteListener((InstallationIdListener(this)))

        //enable DeviceInfo listener for system based on cloud switcher

        FirebaseRefs.databaseRef.child("AppInfo").child("android").child("updateDeviceInfo")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                // Only the exact value "enabled" triggers the write. A missing value prints as
                // "null" and nothing is written. The map goes to dbPath/Users/userId/deviceInfo.
                override  fun onDataChange(value: DataSnapshot) {
                    val updateDeviceInfo = value.value

                        if(updateDeviceInfo.toString() =="enabled")
                            FirebaseRefs.databaseRef.child(dbPath).child("Users").child(userId).child("deviceInfo")
                                .setValue(deviceInfo)


                }
                // Errors are ignored, so the device info is simply not written.
                override  fun onCancelled(databaseError: DatabaseError) {

                }
            })





        return root;

    }

    override fun onDestroyView() {

        super.onDestroyView()

    }


    /**
     * This runs on every start, so the listener is attached again after each onStop. It receives
     * the whole dbPath node on each change.
     */
    override fun onStart() {
        super.onStart()
        val ref = FirebaseRefs.databaseRef.child(dbPath);
        panelListener = ref.addValueEventListener( object : ValueEventListener {
            override fun onDataChange(value: DataSnapshot) {
                // Missing children turn into the text "null", so they match neither "true" nor
                // "false" in the checks below.
                val newCardAdded =value.child("NewCardAdded").value.toString()
                val openedFromApp =value.child("OpenedFromApp").value.toString()
                val openedFromCard =value.child("OpenedFromCard").value.toString()
                val loading =value.child("loading").value.toString()
                val street =value.child("street").value.toString()
                val address =value.child("Users").child(userId).child("address").value.toString()
                val city =value.child("city").value.toString()
                // Unlike the fields above, these keep null when missing, which hides the warranty
                // card.
                val warranty = value.child("warranty").child("start").value?.toString()
                val years = value.child("warranty").child("years").value?.toString()

                println(warranty)
                println(years)

                if(years == null || warranty  == null  ){
                    root.findViewById<androidx.cardview.widget.CardView>(R.id.warranty_card).visibility = View.GONE
                }else{
                    root.findViewById<androidx.cardview.widget.CardView>(R.id.warranty_card).visibility = View.VISIBLE
                    // The start date must match the dd-MM-yyyy format, for example "01-03-2022".
                    val date = SimpleDateFormat("dd-MM-yyyy").parse(warranty)
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    // Each year counts as 365 days, so leap days are ignored. For example, a start
                    // of 01-01-2020 with 2 years gives an end of 31-12-2021.
                    calendar.add(Calendar.DATE, years.toInt() *365)
                    val endDate = calendar.time
                    val dateNow = Calendar.getInstance().time
                    var totalDays =endDate.time - date.time
                     // Integer division drops partial days, so totalDays is normally years*365.
                     totalDays /= (1000 * 60 * 60 * 24);
                    var elapsedDays = dateNow.time  - date.time
                    elapsedDays /= (1000 * 60 * 60 * 24);
                    // For example, with 1 year started 100 days ago this shows 265. Once the
                    // warranty has run out, the number goes negative.
                    val  daysLeft = (totalDays - elapsedDays);
                    root.findViewById<TextView>(R.id.warranty).setText(daysLeft.toString() + " days left")

                    // Only values above 1 get the plural "Years".
                    if(years.toInt() >1)
                        root.findViewById<TextView>(R.id.warranty_txt).setText("WARRANTY " + years + " Years")
                    else
                        root.findViewById<TextView>(R.id.warranty_txt).setText("WARRANTY " + years + " Year")
                }

                // Missing parts appear as the text "null" in the joined address.
                root.findViewById<TextView>(R.id.adress_full).setText(street + " - " + address + " - " + city)

                // A "pending" role hides the open button; any other role, or a missing one, shows
                // it.
                root.findViewById<ImageView>(R.id.id_open_image).visibility =
                    if((value.child("Users").child(userId).child("role").value).toString() =="pending") View.GONE else View.VISIBLE

                // An open in progress from either source comes first. "Live" needs both flags to
                // be exactly "false", and anything else, including missing values, shows "Busy".
                if(openedFromApp == "true" || openedFromCard == "true") {
                    root.findViewById<TextView>(R.id.system_live).setText("Opening")
                    root.findViewById<ImageView>(R.id.id_open_image).setClickable(false)
                    root.findViewById<ImageView>(R.id.id_open_image).setEnabled(false)

                }else
                    if(newCardAdded == "false" &&  loading == "false") {

                        root.findViewById<TextView>(R.id.system_live).setText("System: Live")
                        root.findViewById<ImageView>(R.id.id_open_image).setClickable(true)
                        root.findViewById<ImageView>(R.id.id_open_image).setEnabled(true)
                    }
                    else {

                        root.findViewById<TextView>(R.id.system_live).setText("System: Busy")
                        root.findViewById<ImageView>(R.id.id_open_image).setClickable(false)
                        root.findViewById<ImageView>(R.id.id_open_image).setEnabled(false)

                    }

                // resources needs an attached context, so the image update is skipped when the
                // fragment has none.
                if(context!=null){

                    // The animation drawable is set on every update. It keeps playing only in the
                    // Busy state and is otherwise replaced by a static image.
                    root.findViewById<ImageView>(R.id.id_open_image).setImageDrawable(  resources.getDrawable(R.drawable.myanimation))
                    val myFrameAnimation = root.findViewById<ImageView>(R.id.id_open_image).drawable as AnimationDrawable

                    if(root.findViewById<TextView>(R.id.system_live).text =="System: Busy")
                    myFrameAnimation.start()
                    else {
                        myFrameAnimation.stop()
                        // Live shows the cyan image, and Opening shows the green one.
                        if(root.findViewById<TextView>(R.id.system_live).text =="System: Live")
                       root.findViewById<ImageView>(R.id.id_open_image).setImageDrawable(   resources.getDrawable(R.drawable.cyan_image))
                        if(root.findViewById<TextView>(R.id.system_live).text =="Opening")
                        root.findViewById<ImageView>(R.id.id_open_image).setImageDrawable(   resources.getDrawable(R.drawable.green_image))

                    }

                }





            }
            // Errors are only printed, and the panel keeps its last state.
            override fun onCancelled(databaseError: DatabaseError) {
                println(databaseError)
            }
        })



    }

    override fun onStop() {
        super.onStop()
        // onStart attaches the listener again when the panel comes back.
        FirebaseRefs.databaseRef.child(dbPath).removeEventListener(panelListener)
    }

    /**
     * Returns true whenever an adapter exists and isEnabled() does not throw, whatever value it
     * returns. A device with no adapter gives false.
     */
    fun isNfcEnabled(): Boolean {
        var isNfcEnabled = false
        val defaultAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context)
        if (defaultAdapter != null) {
            try {
                defaultAdapter.isEnabled()
                System.out.println("NFC is : " + defaultAdapter.isEnabled())
                isNfcEnabled=true

            } catch ( e: Exception) {

                // The same call is tried once more, and false results only when both attempts
                // throw.
                try {
                    defaultAdapter.isEnabled()
                    isNfcEnabled=true
                }
                catch(e: Exception){
                    isNfcEnabled=false
                }

            }
        }else{
            System.out.println("NFC is : null")
        }

        return isNfcEnabled
    }

}
