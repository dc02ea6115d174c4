/*
 * Shows legal or terms-of-use text, built at runtime from general content. onCreateView reads the
 * TermsType argument that newInstance stored. It then uses the content list cached in the
 * GeneralDeclaration singleton. When that cache is null, it requests the list through
 * GeneralContentWs with a loader, and the generalContentReady callback caches the list and renders
 * it. showTheTerms takes the first list element and appends styled ContentTextViews to
 * termsLayout, passing each paragraph's text through findAllWords to color one bold word.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.enums.TermsType;
import il.net.sysazo.serviceapp.models.GeneralContent;
import il.net.sysazo.serviceapp.models.Paragraph;
import il.net.sysazo.serviceapp.network.GeneralContentWs;
import il.net.sysazo.serviceapp.parsers.GeneralContentParser;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.views.textviews.ContentTextView;

import java.util.ArrayList;

public class LegalConditionsFragment extends AppFragment implements GeneralContentParser.onGeneralContentReady {

    /**
     * Bundle key shared by newInstance, which writes the type, and onCreateView, which reads it
     * back.
     */
    private static final String TYPE = "type";
    private TermsType type;
    private LinearLayout termsLayout;
    private TextView messageTextView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.legal_terms_layout,container,false);
        findViews(view);
        // Expects the arguments Bundle built by newInstance; the type only selects the strings and
        // the screen title, not which content is shown.
        type = (TermsType) getArguments().getSerializable(TYPE);
        setTheStrings();
        getGeneralContent();

        return view;
    }

    private void getGeneralContent() {
        ArrayList<GeneralContent> generalContents = GeneralDeclaration.getInstance().getGeneralContent();
        // A null cache means nothing has been fetched yet; the web service calls back into
        // generalContentReady, which fills the cache for later visits.
        if(generalContents == null){
            GeneralContentWs generalContentWs = new GeneralContentWs(this);
            generalContentWs.setIsToShowLoader(true);
            generalContentWs.getGeneralContent();
        }

        else {
            showTheTerms(getTheContent(generalContents));
        }
    }

    /**
     * Returns the first element, or null for an empty list, in which case showTheTerms only hides
     * the loader.
     */
    private GeneralContent getTheContent(ArrayList<GeneralContent> generalContentArray) {
        GeneralContent generalContent =null;
        if(generalContentArray.size()>0){
            generalContent = generalContentArray.get(0);
        }

        return generalContent;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the two known term types set a title; any other value leaves the title unchanged.
        if(type == TermsType.LEGAL)
            setTitle(Screens.LEGAL_TERMS);
        else if(type == TermsType.TERMS_OF_USE)
            setTitle(Screens.TERMS_OF_USE);
    }

    private void findViews(View view) {
        termsLayout = view.findViewById(R.id.terms_layout);
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();

        if(type == TermsType.LEGAL){
            strings.getString("LegalCondition_TermsText");
        }

        else if(type == TermsType.TERMS_OF_USE){
            strings.getString("TermsOfUser_Text");
        }
    }

    public static LegalConditionsFragment newInstance(TermsType typeOfTerm) {

        Bundle args = new Bundle();
        LegalConditionsFragment fragment = new LegalConditionsFragment();

        args.putSerializable(TYPE,typeOfTerm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void generalContentReady(final boolean successfully, final ArrayList<GeneralContent> generalContent) {
        // The request may finish after the fragment is detached; isAdded skips rendering then, and
        // runOnUiThread moves view work onto the main thread. On an unsuccessful result nothing is
        // cached or drawn.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(successfully){
                        GeneralDeclaration.getInstance().setGeneralContent(generalContent);
                        showTheTerms(getTheContent(generalContent));
                    }
                }
            });
        }
    }

    private void showTheTerms(GeneralContent generalContent) {
        // Hides the loader started for the web service request, also when there is no content to
        // draw.
        AppLoader.hideAll();

        if(generalContent != null) {
            ContentTextView title = new ContentTextView(
                    getActivity(), 24, R.color.confirm_btn,"fonts/hot_bold.ttf", generalContent.getTitle(),
                    false);
            termsLayout.addView(title);

            ContentTextView subTitle = new ContentTextView(
                    getActivity(), 18, R.color.confirm_btn,"fonts/hot_bold.ttf", generalContent.getSubTitle(),
                    false);
            termsLayout.addView(subTitle);

            ArrayList<Paragraph> paragraph = generalContent.getParagraphs();

            for (Paragraph current : paragraph) {
                ContentTextView paragraphTitle = new ContentTextView(
                        getActivity(), 21, R.color.confirm_btn,"fonts/hot_bold.ttf", current.getTitle(),
                        true);
                termsLayout.addView(paragraphTitle);

                ContentTextView paragraphSubTitle = new ContentTextView(
                        getActivity(), 18, R.color.confirm_btn,"fonts/hot_bold.ttf", current.getSubTitle(),
                        true);
                termsLayout.addView(paragraphSubTitle);

                // Html.fromHtml treats newlines as plain whitespace, so they become break tags to
                // keep the line breaks.
                String contentString = current.getContent().replace("\n", "<br />");

                ContentTextView content = new ContentTextView(
                        getActivity(), 15, R.color.appTextColor,"fonts/hot_medium.ttf", contentString+"\n",
                        false);

                // Only the first bold word is used; an empty list passes null, which equals no
                // token, so nothing is colored.
                String word = findAllWords(contentString,
                        current.getBoldWords().isEmpty() ? null : current.getBoldWords().get(0));
                word = word + "<p />";
                // Replaces the plain text given to the constructor with the rendered HTML; the
                // trailing paragraph tag adds space before the next paragraph.
                content.setText(Html.fromHtml(word));
                termsLayout.addView(content);
            }
        }
    }

    /**
     * Splits on single spaces and rebuilds the text, wrapping each token equal to subString in a
     * font tag and adding a space after every token. For content "pay now pay" with subString
     * "pay" the result is "<font color=#cc0029>pay</font> now <font color=#cc0029>pay</font> ".
     * Matching is exact, so "pay," or a token joined to a break tag is left uncolored.
     */
    private static String findAllWords(String content, String subString) {
        String[] array = content.split(" ");
        String newString = "";

        for(String current : array){
            if(current.equals(subString)){
                newString += "<font color=#cc0029>";
                newString += current;
                newString += "</font>";
                newString += " ";
            }

            else{
                newString = newString + (current + " ");
            }
        }

        return newString;
    }
}
