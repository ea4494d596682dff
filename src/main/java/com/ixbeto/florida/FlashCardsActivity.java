package com.ixbeto.florida;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixbeto.core.database.AnswersDao;
import com.ixbeto.core.database.DBHelper;
import com.ixbeto.core.database.QuestionDao;
import com.ixbeto.core.logic.Answer;
import com.ixbeto.core.logic.Question;

import java.util.Collections;
import java.util.List;

public class FlashCardsActivity extends BaseActivity
{
	//*************************************************************************************
	// Private Members
	//*************************************************************************************
	
	private ProgressBar activityIndicator_;
	private TextView questionLabel_;
	private ImageView cardImageView_;
	private TextView explanationLabel_;
	private ImageButton showAnswerButton_;
	
	/**
	 * This is empty until FetchFlashCardsTask finishes, so next and previous do nothing until then.
	 */
	private List<Question> questions_ = Collections.emptyList();
	private Question currentQuestion_;
	
	//*************************************************************************************
	// Protected Methods
	//*************************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The first update runs with currentQuestion_ null. That blanks the labels and hides the
		// image until the fetch completes.
		super.onCreate(savedInstanceState);
		
		// show the correct content view
		setupUI();
		
		// update the view for the current question
		updateViewForCurrentQuestion();
		
		// if there are no questions, then fetch them
		if (questions_ == null || questions_.size() == 0)
		{
			// fetch questions to show up on the flashcards
			fetchFlashCards();
		}
	}
	
	//*************************************************************************************
	// Public Methods
	//*************************************************************************************
	
	/**
	 * Kicks off an async task to fetch all of the flashcards
	 */
	private void fetchFlashCards()
	{
		// The emptiness check is repeated here, so callers need not check first.
		if (questions_ == null || questions_.size() == 0)
		{
			FetchFlashCardsTask fetchTask = new FetchFlashCardsTask();
			fetchTask.execute(null, null);
		}
	}
	
	/**
	 * Sets the UI elements to point to the current elements in the layout files
	 */
	private void setupUI()
	{
		// sets the proper content layout
		setContentView(R.layout.activity_flashcard);
		
		// assign references to UI objects
		activityIndicator_ = (ProgressBar)findViewById(R.id.activityIndicator);
		questionLabel_ = (TextView)findViewById(R.id.questionLabel);
		cardImageView_ = (ImageView)findViewById(R.id.questionImage);
		explanationLabel_ = (TextView)findViewById(R.id.explanationLabel);
		showAnswerButton_ = (ImageButton)findViewById(R.id.showAnswerButton);
	}
	
	/**
	 * Flashcards hide the main UI tab bar
	 */
	@Override
	protected Boolean requiresTabBarHide() { return true; }
	
	/**
	 * Sets the labels and image in the view to reflect the current question
	 */
	public void updateViewForCurrentQuestion()
	{
		// check if we have no question
		if (currentQuestion_ == null)
		{
			// question components
			questionLabel_.setText("");
			explanationLabel_.setText("");
			cardImageView_.setVisibility(View.GONE);
		}
		else
		{
			// have to do a just-in-time load of the answers
			if (currentQuestion_.getAnswers().size() == 0)
			{
				// The answers are read on a background thread and appended on this one. The card is
				// shown without waiting for them.
				new LoadAnswersTask().execute(currentQuestion_);
			}
			
			// question components
			questionLabel_.setText(currentQuestion_.getText());
			// Each new card hides the previous explanation and brings back the show-answer button.
			explanationLabel_.setVisibility(View.INVISIBLE);
			showAnswerButton_.setVisibility(View.VISIBLE);
			
			// image components
			if (!currentQuestion_.getImageName().equals(""))
			{
				// The image name is looked up as a drawable resource in this package. An unknown
				// name gives id 0.
				int resID = getResources().getIdentifier(currentQuestion_.getImageName(), "drawable", getPackageName());
				cardImageView_.setImageResource(resID);
				cardImageView_.setVisibility(View.VISIBLE);
			}
			else
			{
				cardImageView_.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles moving onto the next flashcard question
	 * @param view
	 */
	public void actionNextCard(View view)
	{
		int index = questions_.indexOf(currentQuestion_);
		// Advancing stops at the last card; there is no wrap-around.
		if (index < questions_.size() - 1)
		{
			currentQuestion_ = questions_.get(index + 1);
			updateViewForCurrentQuestion();
		}
	}
	
	/**
	 * Handles moving back to the previous flashcard question
	 * @param view
	 */
	public void actionPreviousCard(View view)
	{
		int index = questions_.indexOf(currentQuestion_);
		// Going back stops at the first card.
		if (index > 0)
		{
			currentQuestion_ = questions_.get(index - 1);
			updateViewForCurrentQuestion();
		}
	}
	
	/**
	 * Makes the explanation label show up with the answer revealed
	 * @param view
	 */
	public void actionShowAnswer(View view)
	{
		// the answers of this card are still loading
		if (currentQuestion_.getAnswers().size() == 0)
			return;
		String explanation = currentQuestion_.getCorrectAnswer().getText();
		
		// An exact match, including the period, expands into the other answers, one per line. For
		// example, answers "A", "B" and "All of the above." give "A\nB\n". The "Any of the above."
		// branch gives "A or \nB or \n".
		if (explanation.equals("All of the above."))
		{
			// all of the above is the correct answer
			explanation = "";
			for (Answer a : currentQuestion_.getAnswers())
			{
				if (!a.getText().equals("All of the above."))
					explanation = explanation + a.getText() + "\n";
			}
		}
		else if (explanation.equals("Any of the above."))
		{
			// any of the above is the correct answer
			explanation = "";
			for (Answer a : currentQuestion_.getAnswers())
			{
				if (!a.getText().equals("Any of the above."))
					explanation = explanation + a.getText() + " or \n";
			}
		}
		
		// sets label's text to the explanation then shows the label
		explanationLabel_.setText(explanation);
		explanationLabel_.setVisibility(View.VISIBLE);
		showAnswerButton_.setVisibility(View.INVISIBLE);
	}
	
	//*************************************************************************************
	// LoadAnswersTask => Async Task to asynchronously load the answers to a question
	//*************************************************************************************
	
	private class LoadAnswersTask extends AsyncTask<Question, Question, Question>
	{
		/**
		 * The answers of the one question that the task is given.
		 */
		private List<Answer> answers_;

		@Override
		protected Question doInBackground(Question... questions)
		{
			// synchronize on the database helper which will ensure
			// we don't access the database simultaneously in two
			// different ways at the same time
			DBHelper helper = AppController.getInstance().getDatabaseHelper();
			synchronized (helper)
			{
				// open the database and get answers for parent question
				AnswersDao dao = new AnswersDao(helper.openDataBase());
				for (Question q : questions)
				{
					// onPostExecute appends them to the question's own list, whose emptiness
					// decides whether this task runs again.
					answers_ = dao.selectWithParentID(q.getId().intValue(), false);
				}
				
				return questions[0];
			}
		}

		@Override
		protected void onPostExecute(Question question)
		{
			// an earlier load for the same card may have filled it already
			if (question.getAnswers().size() == 0)
				question.getAnswers().addAll(answers_);
		}
	}
	
	//*************************************************************************************
	// FetchFlashCardsTask Class => AsyncTask to fetch data to populate the UI
	//*************************************************************************************

	private class FetchFlashCardsTask extends AsyncTask<Void, Object, List<Question>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			// show the program indicator
			activityIndicator_.setVisibility(View.VISIBLE);
			// The button is hidden while loading and restored in onPostExecute.
			showAnswerButton_.setVisibility(View.INVISIBLE);
		}

		@Override
		protected List<Question> doInBackground(Void... params)
		{
			// synchronize on the database helper which will ensure
			// we don't access the database simultaneously in two
			// different ways at the same time
			DBHelper helper = AppController.getInstance().getDatabaseHelper();
			synchronized (helper)
			{
				// open the database and get all questions
				QuestionDao dao = new QuestionDao(helper.openDataBase());
				List<Question> questions = dao.selectAll();
				// The order is reshuffled on every fetch, so each new activity instance shows a
				// different sequence.
				Collections.shuffle(questions); // random order for question
				return questions;
			}
		}

		@Override
		protected void onPostExecute(final List<Question> questions)
		{
			// hide the activity indicator
			activityIndicator_.setVisibility(View.INVISIBLE);
			showAnswerButton_.setVisibility(View.VISIBLE);
			
			// store the questions and show the first one
			questions_ = questions;
			// The first card is the first of the shuffled list.
			currentQuestion_ = questions_.get(0);
			updateViewForCurrentQuestion();
		}
	}
}
