/*
 * Walks the live-account application against the stub back end: resuming from the account manager,
 * the step one to four forms, the agreement link and the step-five document uploads. Tests log in
 * as the demo user and often store earlier steps straight through goNextProcess with save, so a
 * screen opens part-way through the flow; they then drive that screen and follow its started
 * intents with nextStarted. Pickers are driven by helpers for popup rows, the nationality and
 * country search screens, and images, where pickImage feeds a one-file selection into
 * onActivityResult by reflection. Server state is checked afterwards through Steps.http() calls
 * such as queryMT4AccountType and getUploadAddressProof.
 */
package cn.com.velsatro.openaccount;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.http;
import static cn.com.velsatro.Steps.idle;
import static cn.com.velsatro.Steps.layout;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.velsatro.Steps.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.page.common.bean.SelectNationalityObjDetail;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.openAccountBankStatement.OpenAccountBankStatementActivity;
import cn.com.velsatro.page.common.fm.openAccountFifth.OpenAccountFifthActivity;
import cn.com.velsatro.page.common.fm.openAccountFifthS.OpenAccountFifthSActivity;
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity;
import cn.com.velsatro.page.common.fm.openAccountFourth.OpenAccountFourthActivity;
import cn.com.velsatro.page.common.fm.openAccountPassport.OpenAccountPassportActivity;
import cn.com.velsatro.page.common.fm.openAccountSecond.OpenAccountSecondActivity;
import cn.com.velsatro.page.common.fm.openAccountThird.OpenAccountThirdActivity;
import cn.com.velsatro.page.common.fm.selectNation.SelectNationalityActivity;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.page.wisdomnest.activity.SelectCountryActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening a live account, steps 1 to 5, documents and agreements. */
@RunWith(AppTestRunner.class)
public class OpenAccountTest {

  /**
   * Holds the image files that pickImage writes; JUnit removes the folder after each test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();


  @Test
  public void openLiveAccountResumesOnFirstUnfinishedStep() {
    Steps.logInDemo();
    // Steps one and two are stored complete, so the manager is expected to resume at step three.
    save("1", "title", "1", "lastName", "Lee", "firstName", "Ann", "email", "ann@example.com", "idType", "2",
        "idNumber", "P123", "dob", "1990-01-01", "nationality", "1", "nationalityName", "France", "placeOfBirth", "France");
    save("2", "country", "France", "city", "Paris", "address", "1 Rue", "postcode", "75001");
    Bundle b = new Bundle();
    // isFrom 2 is the same value the submitted page passes when it returns to the account manager.
    b.putInt("isFrom", 2);
    AcountManagerActivity manager = Robolectric.buildActivity(AcountManagerActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), AcountManagerActivity.class).putExtras(b)).setup().get();
    // the button is visible from the start; its label comes with the account-type reply
    assertTrue(waitFor(() -> manager.getString(R.string.active_real_account).equals(text(manager.getWindow().getDecorView(), R.id.tv_OpenAccount))));
    tap(manager.findViewById(R.id.tv_OpenAccount));
    Intent next = nextStarted(manager);
    // With two steps stored, the open-account button leads to the third step, and current_step is
    // stored as 3.
    assertEquals(OpenAccountThirdActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(3, SP.getInt("current_step"));
  }


  @Test
  public void stepOneSavesPersonalDetailsAndShowsThemAgain() {
    Steps.logInDemo();
    OpenAccountFirstActivity first = Robolectric.buildActivity(OpenAccountFirstActivity.class).setup().get();
    // The first name is filled from the step-one data the server already holds, before any input
    // is made.
    assertTrue("prefilled from the server", waitFor(() -> "Ann".equals(text(first.getWindow().getDecorView(), R.id.tvFirstName))));
    tap(first.findViewById(R.id.tv_Next));
    // Next with no title chosen is rejected at once with a toast, checked without waiting.
    assertEquals("Please select your title", ShadowToast.getTextOfLatestToast());

    tap(first.findViewById(R.id.tvRankName));
    // pickFirstInPopup clicks row 0 of the latest popup window, here the first title and then the
    // first ID type.
    pickFirstInPopup();
    tap(first.findViewById(R.id.tvCardType));
    pickFirstInPopup();
    type(first, R.id.et_Email, "ann.lee@example.com");
    type(first, R.id.etCardNumber, "P1234567");
    tap(first.findViewById(R.id.tv_birth));
    // The birth-date dialog is confirmed with its default date by finding its confirm button
    // through its text.
    tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), first.getString(R.string.confirm)));
    tap(first.findViewById(R.id.tv_nation));
    // The nationality screen's result is handed back through receiveResult; the country choice
    // after it reaches the form without that, as an event.
    pickNationality(first, "Fran");
    tap(first.findViewById(R.id.tv_placeOfBirth));
    pickCountry(first, "Fran");
    assertEquals("France", text(first.getWindow().getDecorView(), R.id.tv_placeOfBirth));
    tap(first.findViewById(R.id.tv_Next));
    assertEquals(OpenAccountSecondActivity.class.getName(), nextStarted(first).getComponent().getClassName());

    // A new instance reloads step one from the server; nationality and title are compared with the
    // first screen's labels rather than with literal values.
    OpenAccountFirstActivity again = Robolectric.buildActivity(OpenAccountFirstActivity.class).setup().get();
    assertTrue(waitFor(() -> "P1234567".equals(text(again.getWindow().getDecorView(), R.id.etCardNumber))));
    assertEquals(text(first.getWindow().getDecorView(), R.id.tv_nation), text(again.getWindow().getDecorView(), R.id.tv_nation));
    assertEquals("France", text(again.getWindow().getDecorView(), R.id.tv_placeOfBirth));
    assertEquals("ann.lee@example.com", text(again.getWindow().getDecorView(), R.id.et_Email));
    assertEquals(text(first.getWindow().getDecorView(), R.id.tvRankName), text(again.getWindow().getDecorView(), R.id.tvRankName));
  }

  @Test
  public void nationalitySearchReturnsThePickedNationalityOrShowsNothingFound() {
    Steps.logInDemo();
    SelectNationalityActivity nations = Robolectric.buildActivity(SelectNationalityActivity.class).setup().get();
    // Waits for the full list to load before searching; the result of the wait is ignored.
    waitFor(() -> ((android.widget.ExpandableListView) nations.findViewById(R.id.expandListView)).getCount() > 0);
    type(nations, R.id.etSearch, "zzzz");
    // idle lets the search filter run before the empty view is checked.
    idle();
    assertEquals(View.VISIBLE, nations.findViewById(R.id.llEmptyView).getVisibility());
    type(nations, R.id.etSearch, "Fran");
    // Search results appear in mRecyclerView, separate from the expandable list shown before
    // searching.
    clickFirstRow(nations.findViewById(R.id.mRecyclerView));
    assertTrue(nations.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(nations).getResultCode());
    SelectNationalityObjDetail picked = (SelectNationalityObjDetail) shadowOf(nations).getResultIntent()
        .getSerializableExtra("select_nationality_data");
    // The message is the picked nationality; upper-casing makes a name such as France match FRAN.
    assertTrue(picked.getNationality(), picked.getNationality().toUpperCase().contains("FRAN"));
  }


  @Test
  public void stepTwoNeedsTheAddressThenSavesIt() {
    Steps.logInDemo();
    save("1", "title", "1", "lastName", "Lee", "firstName", "Ann", "email", "ann@example.com");
    save("2", "country", "Spain"); // an unfinished address, so the prefill reply (which would clear typed fields) shows
    OpenAccountSecondActivity second = Robolectric.buildActivity(OpenAccountSecondActivity.class).setup().get();
    // The country saved above shows once the prefill reply has arrived, so typing only starts
    // after the reply can no longer clear it.
    assertTrue("prefilled", waitFor(() -> "Spain".equals(text(second.getWindow().getDecorView(), R.id.tv_country))));
    tap(second.findViewById(R.id.tv_Next));
    // Next with only a country is rejected with the address toast.
    assertEquals("Please enter your residential address", ShadowToast.getTextOfLatestToast());
    tap(second.findViewById(R.id.tv_country));
    pickCountry(second, "Fran");
    type(second, R.id.et_city, "Paris");
    type(second, R.id.et_address, "1 Rue de Rivoli");
    type(second, R.id.et_postcode, "75001");
    // With country, city, address and postcode filled, Next opens step three.
    tap(second.findViewById(R.id.tv_Next));
    assertEquals(OpenAccountThirdActivity.class.getName(), nextStarted(second).getComponent().getClassName());

    // Reopening loads step two from the server, so the typed address and the picked country must
    // come back.
    OpenAccountSecondActivity again = Robolectric.buildActivity(OpenAccountSecondActivity.class).setup().get();
    assertTrue(waitFor(() -> "1 Rue de Rivoli".equals(text(again.getWindow().getDecorView(), R.id.et_address))));
    assertEquals("France", text(again.getWindow().getDecorView(), R.id.tv_country));
  }


  @Test
  public void stepThreeNeedsEveryAnswerThenSavesThem() {
    Steps.logInDemo();
    save("1", "title", "1", "lastName", "Lee", "firstName", "Ann", "email", "ann@example.com");
    save("2", "country", "France", "city", "Paris", "address", "1 Rue", "postcode", "75001");
    OpenAccountThirdActivity third = Robolectric.buildActivity(OpenAccountThirdActivity.class).setup().get();
    // idle lets startup work run; with no answers chosen, Next must give the all-questions toast.
    idle();
    tap(third.findViewById(R.id.tv_Next));
    assertEquals("Please answer all questions", ShadowToast.getTextOfLatestToast());
    // the saved answers (step 3's getData) are applied once all three replies are in and would reset the picks
    assertTrue("the questions loaded", waitFor(() -> third.mPresenter.getEmploymentFinanceListData() != null
        && third.mPresenter.getTradingQuestionOptions(7) != null
        && (Boolean) org.robolectric.util.ReflectionHelpers.getField(third.mPresenter, "currentStepDataApplied")));
    // Rows hidden at the moment they are reached are skipped; since an answer can change which
    // rows are visible, the order of this array matters.
    int[] questions = {R.id.tv_WorkingCondition, R.id.tv_occupation, R.id.tv_AnnualIncome, R.id.tv_GoldInvestment,
        R.id.tvHopeDep, R.id.tv_SourceOfFunds, R.id.tvTradeFrequency, R.id.tvTradeAmount};
    for (int id : questions) {
      if (third.findViewById(id).getVisibility() != View.VISIBLE) continue;
      tap(third.findViewById(id));
      pickFirstInPopup();
    }
    // The first working-condition option is expected to be Employed, which is what makes the
    // occupation block visible.
    assertEquals("Employed", text(third.getWindow().getDecorView(), R.id.tv_WorkingCondition));
    assertEquals("the employed are asked their occupation", View.VISIBLE, third.findViewById(R.id.ll_occupation).getVisibility());
    tap(third.findViewById(R.id.tv_Next));
    assertEquals(OpenAccountFourthActivity.class.getName(), nextStarted(third).getComponent().getClassName());
  }


  @Test
  public void stepFourNeedsTheAgreementThenSubmitsTheApplication() {
    Steps.logInDemo();
    saveStepsOneToThree();
    OpenAccountFourthActivity fourth = Robolectric.buildActivity(OpenAccountFourthActivity.class).setup().get();
    // The platform label only appears with the step-four reply, so waiting on it marks the screen
    // as loaded.
    assertTrue(waitFor(() -> "MetaTrader 4".equals(text(fourth.getWindow().getDecorView(), R.id.tv_PlateFormType))));
    tap(fourth.findViewById(R.id.tv_Next));
    assertEquals(fourth.getString(R.string.pls_accept_agreement), ShadowToast.getTextOfLatestToast());
    ((CheckBox) fourth.findViewById(R.id.ann_agreement)).setChecked(true);
    // The box was ticked directly with setChecked, so this second Next passes the agreement check
    // that failed the first.
    tap(fourth.findViewById(R.id.tv_Next));
    Intent next = nextStarted(fourth);
    assertEquals(OpenAccountFifthActivity.class.getName(), next.getComponent().getClassName());
    // Step four opens step five with Step5Type 3 and stores left_minute as 1.
    assertEquals("the application waits for the proof of identity", 3, next.getIntExtra("Step5Type", 0));
    assertEquals(1, SP.getInt("left_minute"));
  }

  @Test
  public void agreementLinkOpensTheDocumentInApp() {
    Steps.logInDemo();
    saveStepsOneToThree();
    OpenAccountFourthActivity fourth = Robolectric.buildActivity(OpenAccountFourthActivity.class).setup().get();
    TextView declaration = fourth.findViewById(R.id.tvDeclaration1);
    assertTrue(waitFor(() -> fourth.findViewById(R.id.llAgreementsInfo).getVisibility() == View.VISIBLE
        && declaration.getText() instanceof Spanned));
    // The declaration becomes a Spanned only once the agreements reply arrives; the first
    // clickable span is clicked directly instead of through a touch.
    ClickableSpan[] links = ((Spanned) declaration.getText()).getSpans(0, declaration.length(), ClickableSpan.class);
    links[0].onClick(declaration);
    Intent next = nextStarted(fourth);
    // The link opens DetailsPageActivity with type 11 and a docType extra.
    assertEquals(11, next.getIntExtra("type", 0));
    DetailsPageActivity page = Robolectric.buildActivity(DetailsPageActivity.class, next).setup().get();
    idle();
    // idle lets the page load its WebView before the last loaded URL is read from the WebView
    // shadow.
    String url = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
    // The loaded URL must carry the docType from the intent, for example doc.html?docType=
    // followed by that extra.
    assertTrue(url, url.contains("doc.html?docType=" + next.getStringExtra("docType")));
  }


  @Test
  public void passportImageUploadsAndFinishGoesToProofOfAddress() throws Exception {
    Steps.logInDemo();
    // Stores steps one to four and opens step five with Step5Type 3, as step four itself does.
    OpenAccountFifthActivity fifth = fifthAfterStepFour();
    tap(fifth.findViewById(R.id.ll_passport_photo));
    Intent toPassport = nextStarted(fifth);
    OpenAccountPassportActivity passport = Robolectric.buildActivity(OpenAccountPassportActivity.class, toPassport).setup().get();
    tap(passport.findViewById(R.id.tv_Finish));
    // Finish with no image yet is rejected with the identity toast.
    assertEquals("Please upload your proof of identity", ShadowToast.getTextOfLatestToast());
    pickImage(passport);
    // The upload adds one name to the screen's identity list; waitFor allows the request to
    // return.
    assertTrue("uploaded", waitFor(() -> passport.getIdentityList().size() == 1));
    tap(passport.findViewById(R.id.tv_Finish));
    Intent next = nextStarted(passport);
    assertEquals(OpenAccountFifthSActivity.class.getName(), next.getComponent().getClassName());
    // The uploaded list is passed on unchanged as the identityList extra.
    assertEquals(passport.getIdentityList(), next.getStringArrayListExtra("identityList"));
  }

  @Test
  public void proofOfAddressSubmitsStepFiveAndShowsTheSubmittedPage() throws Exception {
    Steps.logInDemo();
    fifthAfterStepFour();
    Bundle b = new Bundle();
    // Builds the extras the passport screen sends: one identity name and isUploadAddressOnly
    // false.
    ArrayList<String> identity = new ArrayList<>();
    identity.add("passport.png");
    b.putStringArrayList("identityList", identity);
    b.putBoolean("isUploadAddressOnly", false);
    OpenAccountFifthSActivity chooser = Robolectric.buildActivity(OpenAccountFifthSActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), OpenAccountFifthSActivity.class).putExtras(b)).setup().get();
    tap(chooser.findViewById(R.id.ll_bank_statement));
    OpenAccountBankStatementActivity bank = Robolectric.buildActivity(OpenAccountBankStatementActivity.class,
        nextStarted(chooser)).setup().get();
    tap(bank.findViewById(R.id.tv_Finish));
    // Finish with no image yet gives the address-proof toast.
    assertEquals(bank.getString(R.string.pls_reupload_addr_proof), ShadowToast.getTextOfLatestToast());
    pickImage(bank);
    // Waits until the adapter holds more than one item after the upload.
    assertTrue("uploaded", waitFor(() -> ((RecyclerView) bank.findViewById(R.id.rcy_address_certificate)).getAdapter().getItemCount() > 1));
    tap(bank.findViewById(R.id.tv_Finish));
    Intent done = nextStarted(bank);
    // Finishing the bank statement returns to OpenAccountFifthActivity, which is then built from
    // that intent.
    assertEquals(OpenAccountFifthActivity.class.getName(), done.getComponent().getClassName());
    OpenAccountFifthActivity submitted = Robolectric.buildActivity(OpenAccountFifthActivity.class, done).setup().get();
    // The returned step-five screen shows its success page.
    assertEquals(View.VISIBLE, submitted.findViewById(R.id.ll_succeed_page).getVisibility());
    tap(submitted.findViewById(R.id.tv_finish));
    Intent list = nextStarted(submitted);
    assertEquals(AcountManagerActivity.class.getName(), list.getComponent().getClassName());
    // The submitted page sends the user back to the account manager with isFrom 2.
    assertEquals(2, list.getIntExtra("isFrom", 0));
    // The live account was applied for: the account manager now offers no second application.
    assertEquals(0, http().queryMT4AccountType(SP.getString("token")).blockingFirst().getData().getObj().getApplyTpe());
    // The server's flag for a needed address proof is 0 once the proof is sent with the
    // application.
    assertEquals("the proof of address was recorded", "0", needAddressProof());
  }

  @Test
  public void addressOnlyReuploadSendsTheProofAlone() throws Exception {
    Steps.logInDemo();
    fifthAfterStepFour();
    // Before the re-upload the server still asks for an address proof.
    assertEquals("1", needAddressProof());
    Bundle b = new Bundle();
    b.putBoolean("isUploadAddressOnly", true);
    OpenAccountBankStatementActivity bank = Robolectric.buildActivity(OpenAccountBankStatementActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), OpenAccountBankStatementActivity.class).putExtras(b)).setup().get();
    pickImage(bank);
    assertTrue("uploaded", waitFor(() -> ((RecyclerView) bank.findViewById(R.id.rcy_address_certificate)).getAdapter().getItemCount() > 1));
    tap(bank.findViewById(R.id.tv_Finish));
    // The address-only path leads back to step five with Step5Type 1 instead of 3.
    assertEquals(1, nextStarted(bank).getIntExtra("Step5Type", 0));
    assertEquals("0", needAddressProof());
  }

  /**
   * Reads the server's need-address-proof flag for the current token, blocking until the first
   * reply.
   */
  private static String needAddressProof() {
    return http().getUploadAddressProof(SP.getString("token")).blockingFirst().getData().getObj().getNeedUploadAddressProof();
  }

  // ------------------------------------------------------------------ steps

  private static void save(String step, String... pairs) {
    // Copies the key and value pairs into a HashMap, adds the token and step number, and fails the
    // test unless the reply code is V00000.
    HashMap<String, Object> map = new HashMap<>(Steps.form(pairs));
    map.put("token", SP.getString("token"));
    map.put("step", step);
    assertEquals("V00000", http().goNextProcess(map).blockingFirst().getResultCode());
  }

  /**
   * Stores just enough for steps one to three; step three is given only an employment status.
   */
  private static void saveStepsOneToThree() {
    save("1", "title", "1", "lastName", "Lee", "firstName", "Ann", "email", "ann@example.com");
    save("2", "country", "France", "city", "Paris", "address", "1 Rue", "postcode", "75001");
    save("3", "employmentStatus", "1");
  }

  private OpenAccountFifthActivity fifthAfterStepFour() {
    saveStepsOneToThree();
    // Step four is stored with its platform, account type, currency and agreement values before
    // the step-five screen is built.
    save("4", "tradingPlatform", "MT4", "accountType", "1", "currency", "USD", "readingProtocol", "1");
    Bundle b = new Bundle();
    b.putInt("Step5Type", 3);
    return Robolectric.buildActivity(OpenAccountFifthActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), OpenAccountFifthActivity.class).putExtras(b)).setup().get();
  }

  private static Intent nextStarted(Activity a) {
    // A one-element array lets the lambda keep the intent it found; each poll consumes the next
    // started intent, so a permission request is dropped and the following poll reads the next
    // one.
    Intent[] next = new Intent[1];
    // The system's permission request (upload screens ask for the camera) is not a screen of the app.
    waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
        && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
    // The latest toast is put into the failure message, showing why no screen started.
    assertNotNull("a next screen started; last toast: " + ShadowToast.getTextOfLatestToast(), next[0]);
    return next[0];
  }

  /** Delivers the picker's result as PictureSelector does: one compressed image file. */
  private void pickImage(Activity a) throws Exception {
    // nanoTime keeps names unique, since newFile fails if the file already exists and a test may
    // pick more than one image.
    File f = tmp.newFile("doc" + System.nanoTime() + ".png");
    try (FileOutputStream out = new FileOutputStream(f)) {
      out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'});
    }
    LocalMedia m = new LocalMedia();
    // Path and compress path both point at the same file with compressed set, so code that reads
    // either path finds it.
    m.setPath(f.getPath());
    m.setCompressPath(f.getPath());
    m.setCompressed(true);
    m.setMimeType("image/png");
    ArrayList<LocalMedia> list = new ArrayList<>();
    list.add(m);
    Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    // onActivityResult is protected on Activity, so it is invoked by reflection; the call still
    // runs the screen's own override with CHOOSE_REQUEST and RESULT_OK.
    java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
    result.setAccessible(true);
    result.invoke(a, PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, data);
  }

  /** Opens the picked nationality's screen from the intent, picks by search and hands the result back. */
  private static void pickNationality(Activity from, String search) {
    // The intent consumed here is reused below so receiveResult matches the result to that
    // request.
    Intent toNations = nextStarted(from);
    SelectNationalityActivity nations = Robolectric.buildActivity(SelectNationalityActivity.class, toNations).setup().get();
    waitFor(() -> ((android.widget.ExpandableListView) nations.findViewById(R.id.expandListView)).getCount() > 0);
    type(nations, R.id.etSearch, search);
    clickFirstRow(nations.findViewById(R.id.mRecyclerView));
    // Hands the nationality screen's result code and intent back to the form, then idle lets the
    // form apply it.
    shadowOf(from).receiveResult(toNations, shadowOf(nations).getResultCode(), shadowOf(nations).getResultIntent());
    idle();
  }

  /** Opens the country list the screen started, picks by search; the choice comes back as an AddressEvent. */
  private static void pickCountry(Activity from, String search) {
    SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, nextStarted(from)).setup().get();
    waitFor(() -> ((android.widget.ExpandableListView) countries.findViewById(R.id.expandListView)).getCount() > 0);
    type(countries, R.id.etSearch, search);
    // Search results in the country screen appear in mFilterRecyclerView.
    clickFirstRow(countries.findViewById(R.id.mFilterRecyclerView));
    // idle lets the country choice reach the form before the caller checks its field.
    idle();
  }

  /**
   * Clicks the first row of the most recently shown popup window, which must hold a list with id
   * recyclerView.
   */
  private static void pickFirstInPopup() {
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertNotNull("a popup is shown", popup);
    clickFirstRow(popup.getContentView().findViewById(R.id.recyclerView));
  }

  private static void clickFirstRow(View list) {
    // Lays out the root and then the list so the RecyclerView creates its child rows; without it
    // getChildCount would be 0.
    layout(list.getRootView());
    layout(list);
    RecyclerView rv = (RecyclerView) list;
    assertTrue("the list has rows", rv.getChildCount() > 0);
    // Taps child 0, the first row shown on screen.
    tap(rv.getChildAt(0));
  }

  /**
   * Depth-first search returning the first TextView whose text equals text, or null if none does.
   */
  private static View viewWithText(View v, String text) {
    // contentEquals compares characters, so a spanned label still matches a plain String.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Depth-first search returning the first WebView under v, or null if there is none.
   */
  private static WebView findWebView(View v) {
    if (v instanceof WebView) return (WebView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        WebView found = findWebView(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
