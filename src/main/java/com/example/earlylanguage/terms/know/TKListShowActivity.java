/*
 * Shows one study word's four training sections (function, features, classification and matching)
 * and opens study or training screens for each. onCreate takes the StudyWord from the "Date"
 * bundle and splits its content into four comma-separated sections. For each section with exactly
 * seven fields, it resolves the dash-separated item ids against lines of an asset file and builds
 * entity objects from the '|'-split lines. isCategory names each entity's category by searching
 * the list parsed from category.txt. Items in a row that share a category are grouped into one
 * display line, and their titles are joined for the training bundles. The entity lists, titles and
 * per-section values stay in fields until a button listener packs them into a bundle.
 */
package com.example.earlylanguage.terms.know;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.entity.Category;
import com.example.earlylanguage.entity.Classification;
import com.example.earlylanguage.entity.Features;
import com.example.earlylanguage.entity.Functions;
import com.example.earlylanguage.entity.Matching;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TKListShowActivity extends BaseActivity {
	/**
	 * Raw study-word content; onCreate splits it on ';' into four sections and splits each section
	 * on ','.
	 */
	private String content = "";
	private TextView contextText, featuresText, classficText, matchText;
	private LinearLayout function_ll, features_ll, classfic_ll, match_ll;
	private Button studyBtn1, studyBtn2, studyBtn3, studyBtn4;
	private Button trainBtn1, trainBtn2, trainBtn3, trainBtn4;
	/**
	 * Lines of the four asset files, one item per line, looked up by the item's 1-based id.
	 */
	private List<String> fileFuncList = new ArrayList<String>();
	private List<String> fileFeatList = new ArrayList<String>();
	private List<String> fileMatchList = new ArrayList<String>();
	private List<String> fileClassList = new ArrayList<String>();
	private Context context;
	/**
	 * Entities resolved from each section's ids; each list is sent as the "list" extra to the
	 * study and training screens.
	 */
	private ArrayList<Functions> functionsList = new ArrayList<Functions>();
	private List<Category> categoryList = new ArrayList<Category>();
	private ArrayList<Classification> classificationList = new ArrayList<Classification>();
	private ArrayList<Features> featuresList = new ArrayList<Features>();
	private ArrayList<Matching> matchingsList = new ArrayList<Matching>();
	private StudyWord studyWord;
	/**
	 * Display text per section, in order: function, features, classification, matching.
	 */
	private StringBuffer sBuffer = new StringBuffer();
	private StringBuffer sBuffer2 = new StringBuffer();
	private StringBuffer sBuffer3 = new StringBuffer();
	private StringBuffer sBuffer4 = new StringBuffer();
	/**
	 * Category titles per section joined with '、' and sent as the "project" extra; a title is
	 * added again if it reappears after a different one.
	 */
	private StringBuffer tittleBuffer = new StringBuffer();
	private StringBuffer tittleBuffer2 = new StringBuffer();
	private StringBuffer tittleBuffer3 = new StringBuffer();
	private StringBuffer tittleBuffer4 = new StringBuffer();
	/**
	 * Values read from fixed positions of each comma-split section: type at 2, level at 3, work
	 * time at 4, accuracy at 5. Type is kept only for function and classification.
	 */
	private String funcWorkTime, featureWorkTime, classWorkTime,matchWorkTime;
    private String funcAccuracy, featureAccuracy, classAccuracy,matchAccuracy;
    private String funcLevel, featureLevel, classLevel,matchLevel;
    private String funcType, classType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile comes from BaseActivity and picks the layout; both layouts must define
		// every view id looked up below, because the results are used without null checks.
		if(paidOrMobile){
			setContentView(R.layout.tklistshow_activity);
		}else {
			setContentView(R.layout.mbtklistshow_activity);
		}
		// context must be set before the readFile calls below, since readFile opens assets through
		// it.
		context = TKListShowActivity.this;
		// The caller must pass a "Date" bundle holding a StudyWord under "studyWord"; without one
		// the next lines throw.
		Bundle bundle = getIntent().getBundleExtra("Date");
		studyWord = (StudyWord) bundle.getSerializable("studyWord");
		content = studyWord.getContent();
		SharePreUtils.savePid(context,studyWord.getID());
		contextText = (TextView) findViewById(R.id.content);
		featuresText = (TextView) findViewById(R.id.feat_content);
		classficText = (TextView) findViewById(R.id.classfic_content);
		matchText = (TextView) findViewById(R.id.matchcontent);
		function_ll = (LinearLayout) findViewById(R.id.function_ll);
		features_ll = (LinearLayout) findViewById(R.id.features_ll);
		classfic_ll = (LinearLayout) findViewById(R.id.classfic_ll);
		match_ll = (LinearLayout) findViewById(R.id.match_ll);
		studyBtn1 = (Button) findViewById(R.id.study1_btn);
		trainBtn1 = (Button) findViewById(R.id.train1_btn);
		studyBtn2 = (Button) findViewById(R.id.study2_btn);
		trainBtn2 = (Button) findViewById(R.id.train2_btn);
		studyBtn3 = (Button) findViewById(R.id.study3_btn);
		trainBtn3 = (Button) findViewById(R.id.train3_btn);
		studyBtn4 = (Button) findViewById(R.id.study4_btn);
		trainBtn4 = (Button) findViewById(R.id.train4_btn);
		fileFuncList = readFile("function.txt");
		fileFeatList = readFile("features.txt");
		fileClassList = readFile("classification.txt");
		fileMatchList = readFile("matching.txt");
		// Loaded once here, so isCategory, which runs for every item below, searches an in-memory
		// list.
		categoryList = getCategoryList();
		// content needs at least four ';' sections, and each section at least six ',' fields;
		// otherwise the get calls below throw before any view is filled.
		List<String> listContents = SplitStringUtil.splitString(content,
				";");
		String function = listContents.get(0);
		List<String> listFunction = SplitStringUtil.splitString(function,
				",");
        // For a section "a,b,T,L,W,A,3-7" this sets work time W (index 4), accuracy A (5), level L
        // (3) and type T (2); index 6 holds the item ids "3-7".
        funcWorkTime = listFunction.get(4);
        funcAccuracy = listFunction.get(5);
        funcLevel = listFunction.get(3);
        funcType = listFunction.get(2);
		String features = listContents.get(1);
		List<String> listFeatures = SplitStringUtil.splitString(features,
				",");
        featureWorkTime = listFeatures.get(4);
        featureAccuracy = listFeatures.get(5);
        featureLevel = listFeatures.get(3);
		String classification = listContents.get(2);
		List<String> listClassification = SplitStringUtil.splitString(classification,
				",");
        classWorkTime = listClassification.get(4);
        classAccuracy = listClassification.get(5);
        classLevel = listClassification.get(3);
        classType = listClassification.get(2);
		String mathing = listContents.get(3);
		List<String> listMathing = SplitStringUtil.splitString(mathing,
				",");
		matchWorkTime = listMathing.get(4);
		matchAccuracy = listMathing.get(5);
		matchLevel = listMathing.get(3);
		// function
		if (listFunction.size() == 7) {
			// The card is made visible only when the section has exactly seven fields. With six
			// fields, the section's values are still read, but its entity list stays empty.
			function_ll.setVisibility(View.VISIBLE);
			List<String> functionContents = SplitStringUtil.splitString(
					listFunction.get(listFunction.size() - 1), "-");
			// Each id maps to one line of function.txt. For example, id 5 reads list index 4,
			// while id 40 reads index 38.
			for (int i = 0; i < functionContents.size(); i++) {
				String fileStr = "";
				int index = Integer.parseInt(functionContents.get(i));
				// ids above 35 sit one line further back in the file
				if (index <= 35) {
					fileStr = fileFuncList.get(Integer
							.parseInt(functionContents.get(i)) - 1);
				} else {
					fileStr = fileFuncList.get(Integer
							.parseInt(functionContents.get(i)) - 2);
				}

				// A function line must split on '|' into at least nine fields for listToFuncObj.
				List<String> contentStr = SplitStringUtil.splitString(fileStr,
						"|");
				Functions functions = listToFuncObj(contentStr);
				String tittle = isCategory(functions.getClassId());
				functions.setClassName(tittle);
				functionsList.add(functions);
				// isRepeat holds the previous title. Every section resets it at its first item,
				// because all four loops share the field. Titles A,A,B on items x,y,z give
				// "A:\bx、y", then a new line "B:\bz", and the title text "A、B".
				if (i == 0) {
					sBuffer.append(tittle + ":\b" + functions.getItemName());
					tittleBuffer.append(tittle);
					isRepeat = tittle;
				} else {
					// Only the immediately preceding title is compared, so a category that comes
					// back after another one starts a new line. When isCategory returned null for
					// an unknown class id, this equals call throws.
					if (tittle.equals(isRepeat)) {
						sBuffer.append("、" + functions.getItemName());
					} else {
						tittleBuffer.append("、" + tittle);
						sBuffer.append("\n" + tittle + ":\b"
								+ functions.getItemName());
						isRepeat = tittle;
					}
				}
			}
			// The text view is set once, after every item of the section has been appended.
			contextText.setText(sBuffer.toString());
		}
		// features
		if (listFeatures.size() == 7) {
			// Same grouping as the function section, writing into sBuffer2 and tittleBuffer2.
			features_ll.setVisibility(View.VISIBLE);
			List<String> featContents = SplitStringUtil.splitString(
					listFeatures.get(listFeatures.size() - 1), "-");
			for (int i = 0; i < featContents.size(); i++) {
				String fileStr = "";
				int index = Integer.parseInt(featContents.get(i));
				// ids above 122 sit one line further back in the file
				if (index <= 122) {
					// Feature ids up to 122 read line id-1; id 130, for example, reads index 128.
					fileStr = fileFeatList.get(Integer.parseInt(featContents
							.get(i)) - 1);
				} else {
					fileStr = fileFeatList.get(Integer.parseInt(featContents
							.get(i)) - 2);
				}
				List<String> contentStr = SplitStringUtil.splitString(fileStr,
						"|");
				// The geometry fields are parsed as doubles, so a non-numeric value throws
				// NumberFormatException out of onCreate.
				Features feature = listToTeatObj(contentStr);
				String tittle = isCategory(feature.getClassId());
				feature.setClassName(tittle);
				featuresList.add(feature);
				if (i == 0) {
					sBuffer2.append(tittle + ":\b" + feature.getItemName());
					tittleBuffer2.append(tittle);
					isRepeat = tittle;
				} else {
					if (tittle.equals(isRepeat)) {
						sBuffer2.append("、" + feature.getItemName());
					} else {
						tittleBuffer2.append("、" + tittle);
						sBuffer2.append("\n" + tittle + ":\b"
								+ feature.getItemName());
						isRepeat = tittle;
					}
				}
			}
			featuresText.setText(sBuffer2.toString());
		}
		// classfication
		if (listClassification.size() == 7) {
			// Classification and matching ids map straight to line id-1 with no offset; id 1 reads
			// the first line.
			classfic_ll.setVisibility(View.VISIBLE);
			List<String> classficContents = SplitStringUtil.splitString(
					listClassification.get(listClassification.size() - 1), "-");
			for (int i = 0; i < classficContents.size(); i++) {
				String fileStr = "";
				// An id of 0, or one beyond the file's line count, throws
				// IndexOutOfBoundsException.
				fileStr = fileClassList.get(Integer.parseInt(classficContents
						.get(i)) - 1);
				List<String> contentStr = SplitStringUtil.splitString(fileStr,
						"|");
				Classification classific = listToClassficObj(contentStr);
				String tittle = isCategory(classific.getClassId());
				classific.setClassName(tittle);
				classificationList.add(classific);
				if (i == 0) {
					sBuffer3.append(tittle + ":\b" + classific.getItemName());
					tittleBuffer3.append(tittle);
					isRepeat = tittle;
				} else {
					if (tittle.equals(isRepeat)) {
						sBuffer3.append("、" + classific.getItemName());
					} else {
						tittleBuffer3.append("、" + tittle);
						sBuffer3.append("\n" + tittle + ":\b"
								+ classific.getItemName());
						isRepeat = tittle;
					}
				}
			}
			classficText.setText(sBuffer3.toString());
		}
		// matching
		if (listMathing.size() == 7) {
			// Matching writes into sBuffer4 and tittleBuffer4; its list feeds both the second
			// study screen and training.
			match_ll.setVisibility(View.VISIBLE);
			List<String> macthContents = SplitStringUtil.splitString(
					listMathing.get(listMathing.size() - 1), "-");
			for (int i = 0; i < macthContents.size(); i++) {
				String fileStr = "";
				fileStr = fileMatchList.get(Integer.parseInt(macthContents
						.get(i)) - 1);
				List<String> contentStr = SplitStringUtil.splitString(fileStr,
						"|");
				Matching matching = listToMatchObj(contentStr);
				String tittle = isCategory(matching.getClassId());
				matching.setClassName(tittle);
				matchingsList.add(matching);
				if (i == 0) {
					sBuffer4.append(tittle + ":\b" + matching.getItemName());
					tittleBuffer4.append(tittle);
					isRepeat = tittle;
				} else {
					if (tittle.equals(isRepeat)) {
						sBuffer4.append("、" + matching.getItemName());
					} else {
						tittleBuffer4.append("、" + tittle);
						sBuffer4.append("\n" + tittle + ":\b"
								+ matching.getItemName());
						isRepeat = tittle;
					}
				}
			}
			matchText.setText(sBuffer4.toString());

		}



		// Study buttons 1 to 3 share intentActivity and differ only by mark and list. They pass no
		// studyWord or scoring values.
		studyBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intentActivity("1", functionsList);
			}
		});
		studyBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intentActivity("2", featuresList);
			}
		});
		studyBtn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intentActivity("3", classificationList);
			}
		});
		// Matching study opens TKStudy2Activity instead, using the same "mark" and "list" keys
		// under "Date".
		studyBtn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, TKStudy2Activity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("mark", "4");
				mBundle.putSerializable("list", matchingsList);
				intent.putExtra("Date", mBundle);
				startActivity(intent);
			}
		});

		// train
		trainBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button is re-enabled in onResume, when this screen returns to the foreground.
				trainBtn1.setClickable(false);
				// Training bundles add studyWord, the section's category titles as "project", and
				// its time, accuracy and level.
				Intent intent = new Intent(context, TKTrainMainActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("mark", "1");
				mBundle.putSerializable("list", functionsList);
				mBundle.putSerializable("studyWord",studyWord);
				mBundle.putString("project",tittleBuffer.toString());
                mBundle.putString("Time",funcWorkTime);
                mBundle.putString("Accuracy",funcAccuracy);
                mBundle.putString("Level",funcLevel);
                // "Type" is sent only by the function and classification training buttons.
                mBundle.putString("Type",funcType);
				intent.putExtra("Date", mBundle);
				startActivity(intent);
			}
		});
		trainBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				trainBtn2.setClickable(false);
				// Features training goes to TKTMFaetActivity and, unlike the other three buttons,
				// sends no "mark" and no "Type".
				Intent intent = new Intent(context, TKTMFaetActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("list", featuresList);
				mBundle.putSerializable("studyWord",studyWord);
				mBundle.putString("project",tittleBuffer2.toString());
                mBundle.putString("Time",featureWorkTime);
                mBundle.putString("Accuracy",featureAccuracy);
                mBundle.putString("Level",featureLevel);
				intent.putExtra("Date", mBundle);
				startActivity(intent);
			}
		});
		trainBtn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				trainBtn3.setClickable(false);
				// Function, classification and matching training all open TKTrainMainActivity;
				// only the mark value ("1", "3" or "4") differs with the list kind.
				Intent intent = new Intent(context, TKTrainMainActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("list", classificationList);
				mBundle.putString("mark", "3");
				mBundle.putSerializable("studyWord",studyWord);
				mBundle.putString("project",tittleBuffer3.toString());
                mBundle.putString("Time",classWorkTime);
                mBundle.putString("Accuracy",classAccuracy);
                mBundle.putString("Level",classLevel);
                mBundle.putString("Type",classType);

				intent.putExtra("Date", mBundle);
				startActivity(intent);
			}
		});
		//match
		trainBtn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				trainBtn4.setClickable(false);
				Intent intent = new Intent(context, TKTrainMainActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("list", matchingsList);
				mBundle.putString("mark", "4");
				mBundle.putSerializable("studyWord",studyWord);
				mBundle.putString("project",tittleBuffer4.toString());
				mBundle.putString("Time",matchWorkTime);
				mBundle.putString("Accuracy",matchAccuracy);
				mBundle.putString("Level",matchLevel);

				intent.putExtra("Date", mBundle);
				startActivity(intent);
			}
		});


		// Close starts a new home screen chosen by paidOrMobile and finishes this one; back only
		// finishes, returning to the screen below.
		ImageView closeImageView = (ImageView)findViewById(R.id.img_close);
		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 if(paidOrMobile){
                   Intent intent = new Intent(context,HomePageActivity.class);
                   startActivity(intent);
                   finish();
                }else {
                   Intent intent = new Intent(context,TestActivity.class);
                   startActivity(intent);
                   finish();
                }
			}
		});
		//返回
		ImageView backImageView = (ImageView)findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the buttons are clickable on first display
		// too.
		trainBtn1.setClickable(true);
		trainBtn2.setClickable(true);
		trainBtn3.setClickable(true);
		trainBtn4.setClickable(true);
	}

	/**
	 * Takes a raw ArrayList so one helper accepts the function, features and classification lists;
	 * the list goes into the bundle through putSerializable.
	 */
	private void intentActivity(String mark, ArrayList list) {
		Intent intent = new Intent(context, TKStudyActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("mark", mark);
		mBundle.putSerializable("list", list);
		intent.putExtra("Date", mBundle);
		startActivity(intent);
	}

	/**
	 * Field initializers run before onCreate, so isRepeat already holds "" when the loops start,
	 * even though it is declared down here.
	 */
	private String isRepeat = "";

	/**
	 * Linear search of categoryList comparing mark with each subClassId. The first match wins when
	 * ids repeat, and null is returned when nothing matches. mark must not be null.
	 */
	private String isCategory (String mark){
		String subClassName = null;
		for (int j = 0; j < categoryList.size(); j++) {
			if (mark.equals(categoryList.get(j).getSubClassId())) {
				subClassName = categoryList.get(j).getSubClassName();
				break;
			}
		}
		return subClassName;
	}

	/**
	 * Maps positions 0 to 8 of a '|'-split function line to setters, with the class id at position
	 * 8; fewer than nine fields throws IndexOutOfBoundsException.
	 */
	private Functions listToFuncObj(List<String> contentStr) {
		Functions function = new Functions();
		function.setItemId(contentStr.get(0));
		function.setItemIndex(contentStr.get(1));
		function.setItemName(contentStr.get(2));
		function.setPleaseFind(contentStr.get(3));
		function.setThisIs(contentStr.get(4));
		function.setDescription(contentStr.get(5));
		function.setFindFunction(contentStr.get(6));
		function.setFindObject(contentStr.get(7));
		function.setClassId(contentStr.get(8));
		return function;
	}

	/**
	 * A features line holds nine text fields, then eighteen numbers at positions 9 to 26 for a
	 * background size and two object and stroke rectangles, so it needs at least 27 fields.
	 */
	private Features listToTeatObj(List<String> contentStr) {
		Features features = new Features();
		features.setItemId(contentStr.get(0));
		features.setItemIndex(contentStr.get(1));
		features.setItemName(contentStr.get(2));
		features.setThisOne1(contentStr.get(3));
		features.setThisOne2(contentStr.get(4));
		features.setPleaseFind1(contentStr.get(5));
		features.setPleaseFind2(contentStr.get(6));
		features.setWhichOne1(contentStr.get(7));
		features.setWhichOne2(contentStr.get(8));
		// The class id is taken from the last field, not from a fixed position.
		features.setClassId(contentStr.get(contentStr.size() - 1));
		features.setBackWidth(Double.parseDouble(contentStr.get(9)));
		features.setBackHeight(Double.parseDouble(contentStr.get(10)));
		features.setObjX1(Double.parseDouble(contentStr.get(11)));
		features.setObjY1(Double.parseDouble(contentStr.get(12)));
		features.setObjW1(Double.parseDouble(contentStr.get(13)));
		features.setObjH1(Double.parseDouble(contentStr.get(14)));
		features.setStrokeX1(Double.parseDouble(contentStr.get(15)));
		features.setStrokeY1(Double.parseDouble(contentStr.get(16)));
		features.setStrokeW1(Double.parseDouble(contentStr.get(17)));
		features.setStrokeH1(Double.parseDouble(contentStr.get(18)));
		features.setObjX2(Double.parseDouble(contentStr.get(19)));
		features.setObjY2(Double.parseDouble(contentStr.get(20)));
		features.setObjW2(Double.parseDouble(contentStr.get(21)));
		features.setObjH2(Double.parseDouble(contentStr.get(22)));
		features.setStrokeX2(Double.parseDouble(contentStr.get(23)));
		features.setStrokeY2(Double.parseDouble(contentStr.get(24)));
		features.setStrokeW2(Double.parseDouble(contentStr.get(25)));
		features.setStrokeH2(Double.parseDouble(contentStr.get(26)));
		return features;
	}

	/**
	 * Needs at least ten fields; the class id is at position 9.
	 */
	private Classification listToClassficObj(List<String> contentStr) {
		Classification classific = new Classification();
		classific.setItemId(contentStr.get(0));
		classific.setItemIndex(contentStr.get(1));
		classific.setItemName(contentStr.get(2));
		classific.setDescription(contentStr.get(3));
		classific.setSameClassQuestion(contentStr.get(4));
		classific.setBelongToAnswer(contentStr.get(5));
		classific.setBelongToQuestion(contentStr.get(6));
		classific.setFindBelongToAnswer(contentStr.get(7));
		classific.setFindBelongToQuestion(contentStr.get(8));
		classific.setClassId(contentStr.get(9));
		return classific;
	}

	/**
	 * Needs at least eight fields; the class id is at position 7.
	 */
	private Matching listToMatchObj(List<String> contentStr) {
		Matching matching = new Matching();
		matching.setItemId(contentStr.get(0));
		matching.setItemIndex(contentStr.get(1));
		matching.setItemName(contentStr.get(2));
		matching.setThisIsMatch(contentStr.get(3));
		matching.setThisIsObject(contentStr.get(4));
		matching.setMatchQuestion(contentStr.get(5));
		matching.setMatchAnswer(contentStr.get(6));
		matching.setClassId(contentStr.get(7));
		return matching;
	}

	/**
	 * Each category.txt line must split into at least four '|' fields. The list keeps file order,
	 * which decides which duplicate sub-class id isCategory finds first.
	 */
	private List<Category> getCategoryList() {
		List<Category> listCategory = new ArrayList<Category>();
		List<String> list = readFile("category.txt");
		for (int i = 0; i < list.size(); i++) {
			List<String> contentList = SplitStringUtil.splitString(list.get(i),
					"|");
			Category cgy = new Category();
			cgy.setSubClassId(contentList.get(0));
			cgy.setOwnedByClassId(contentList.get(1));
			cgy.setSubClassName(contentList.get(2));
			cgy.setSubClassIndex(contentList.get(3));
			listCategory.add(cgy);
		}
		return listCategory;
	}

	// 读取文件数据
	private List<String> readFile(String fileName) {
		// The list is created before the asset is opened, so a failed open returns an empty list
		// rather than null; later get calls on that list then throw.
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			InputStreamReader inputReader = new InputStreamReader(context
					.getAssets().open(fileName));
			// No charset is given, so the platform default is used. Each line, without its
			// terminator, becomes one entry, blank lines included.
			BufferedReader br = new BufferedReader(inputReader);
			String str = null;
			while ((str = br.readLine()) != null) {
				list.add(str);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {
			// The IOException is only printed; lines read before the failure are kept and
			// returned.
			e.printStackTrace();
		}
		return list;
	}
}
