/*
 * Lists the screen operations TaggingPresenter calls, plus getTagText, the one query it uses to
 * read the typed name.
 */
package com.dorvevo.everalbumapp.onboarding.tagging;

import android.support.v4.util.Pair;

import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.Memorable;

import java.util.List;

public interface TaggingView {
  void showWelcomeText(CharSequence tagText);

  void showSuccessVoice(String voice);

  void showHelpDialog(String title, String helpMessage);

  void showSuccessDialog(String title, String bodyText, String acceptText);

  void showFaces(List<DetectedFace> faces);

  /**
   * Receives one pair per tagged face and the latest memorables the presenter had received.
   */
  void showResults(List<Pair<CharSequence, DetectedFace>> tagPairs, List<Memorable> faceTags);

  void finishTagging();

  void showTagEditor();

  CharSequence getTagText();

  void showNextFace();

  void hideTagButton();

  void clearTagText();

  void showFaceChanged();

  void hideKeyboard();
}
