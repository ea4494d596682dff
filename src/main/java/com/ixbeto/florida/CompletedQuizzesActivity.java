package com.ixbeto.florida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixbeto.core.database.CompletedQuizDao;
import com.ixbeto.core.database.DBHelper;
import com.ixbeto.core.logic.CompletedQuiz;
import com.ixbeto.core.logic.Quiz;
import com.ixbeto.florida.layouts.CompletedQuizLayout;

import java.util.Collections;
import java.util.List;

/**
 * Activity showing user all of his completed quizzes.
 */
public class CompletedQuizzesActivity extends BaseActivity
	implements AdapterView.OnItemClickListener
{
	//*************************************************************************************
	// Private Members
	//*************************************************************************************
	
	private ProgressBar activityIndicator_;
	private ListView quizzesListView_;
	private ArrayAdapter<CompletedQuiz> quizzesAdapter_;
	
	/**
	 * One listener is shared by every row's delete button. The cast requires the button's direct
	 * parent to be the CompletedQuizLayout.
	 */
	private View.OnClickListener deleteListener_ = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// remove the quiz from the list by manually removing it from the adapter and
			// then starting an async task to remove it from the database. this allows us
			// to implement the removal quickly without the delay introduced by reading
			// the quizzes list off of the disk
			CompletedQuiz quiz = ((CompletedQuizLayout)v.getParent()).getQuiz();
			// The row disappears from the list at once on the UI thread. The database delete only
			// runs afterwards, in the background.
			quizzesAdapter_.remove(quiz);
			
			new AsyncTask<CompletedQuiz, Void, CompletedQuiz>()
			{
				@Override
				protected CompletedQuiz doInBackground(CompletedQuiz... params)
				{
					// synchronize on the database helper which will ensure
					// we don't access the database simultaneously in two
					// different ways at the same time
					DBHelper helper = AppController.getInstance().getDatabaseHelper();
					// Locking the shared helper serializes this delete with the fetch task and any
					// other database task using the same lock.
					synchronized (helper)
					{
						// open the database and remove the quiz
						CompletedQuizDao dao = new CompletedQuizDao(helper.openDataBase());
						dao.removeItem(params[0]);
						
						return params[0];
					}
				}
			}.execute(quiz);
		}
	};
	
	/**
	 * A broadcast is ignored while the adapter is still null, that is, before the first fetch has
	 * finished.
	 */
	private BroadcastReceiver quizCompletedBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// just add the quiz that was just completed to the list. this is a lot
			// quicker than re-fetching the entire list from disk
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				CompletedQuiz quiz = bundle.getParcelable(QuizActivity.QuizKey);
				if (quiz != null && quizzesAdapter_ != null)
				{
					// The new quiz goes in at position 0. The fetched list is ordered by
					// Quiz.DateComparator.
					quizzesAdapter_.insert(quiz, 0);
				}
			}
		}
	};
	
	//*************************************************************************************
	// Protected Methods
	//*************************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// show the correct content view
		setupUI();
		
		// get the completed quizzes to show in the list
		setOrFetchCompletedQuizzes();
		
		// register to receive events when quizzes are completed
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppController.getInstance());
		// This is registered with the application-context manager in onCreate and only removed in
		// onDestroy, so completions arrive even while this tab is paused.
		manager.registerReceiver(quizCompletedBroadcastReceiver, new IntentFilter(QuizActivity.QuizCompletedBroadcast));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// unregister for completed quiz broadcasts
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppController.getInstance());
		manager.unregisterReceiver(quizCompletedBroadcastReceiver);
	}
	
	@Override
	protected void onResume()
	{
		// getParent() is dereferenced below, so this activity only runs embedded as a tab.
		super.onResume();
		
		// set the background on the main TabActivity
		getParent().getWindow().setBackgroundDrawableResource(R.drawable.bg_completed_tests_320x480);
	}
	
	//*************************************************************************************
	// Private Methods
	//*************************************************************************************
	
	private void setupUI()
	{
		setContentView(R.layout.activity_completed_quizzes);
		
		// set up the activity indicator and list view
		activityIndicator_ = (ProgressBar)findViewById(R.id.activityIndicator);
		quizzesListView_ = (ListView)findViewById(R.id.quizzesListView);
		quizzesListView_.setOnItemClickListener(this);
		
		// add a header view to the list view
		View headerView = LayoutInflater.from(this)
				.inflate(R.layout.completed_quizzes_header, quizzesListView_, false);
		// Passing false makes the header and footer unselectable, so clicks on them never reach
		// onItemClick.
		quizzesListView_.addHeaderView(headerView, null, false);
		
		// add a footer view to the list view
		View footerView = LayoutInflater.from(this)
				.inflate(R.layout.completed_quizzes_footer, quizzesListView_, false);
		quizzesListView_.addFooterView(footerView, null, false);
	}
	
	/**
	 * Sets the list view adapter from existing or fetches data and sets the adapter
	 */
	private void setOrFetchCompletedQuizzes()
	{
		// check and see if we already have an adapter
		if (quizzesAdapter_ != null)
		{
			// we already have fetched the data, so just add the shared items to the view
			quizzesListView_.setAdapter(quizzesAdapter_);
		}
		else
		{
			// we need to fetch the data first
			FetchCompletedQuizzesTask fetchTask = new FetchCompletedQuizzesTask();
			fetchTask.execute(null, null);
		}
	}
	
	//*************************************************************************************
	// AdapterView.OnItemClickListener Methods
	//*************************************************************************************

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position includes the header row, so the item comes from the header-wrapping adapter
		// rather than by indexing quizzesAdapter_.
		CompletedQuiz quiz = (CompletedQuiz)parent.getAdapter().getItem(position);
		
		Intent intent = new Intent(this, QuizResultsActivity.class);
		intent.putExtra(QuizResultsActivity.QuizKey, quiz);
		
		// call the quiz results activity
		startActivity(intent);
	}
	
	//*************************************************************************************
	// CompletedQuizzesAdapter Class => List Adapter to populate custom row in ListView
	//*************************************************************************************

	private class CompletedQuizzesAdapter extends ArrayAdapter<CompletedQuiz>
	{
		public CompletedQuizzesAdapter(List<CompletedQuiz> quizzes)
		{
			// The resource id 0 is never used for inflation, because getView inflates its own
			// rows.
			super(CompletedQuizzesActivity.this, 0, quizzes);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// use the existing view or create a new one using the Quiz Layout
			CompletedQuizLayout view = (CompletedQuizLayout) convertView;
			if (view == null)
			{
				view = (CompletedQuizLayout)LayoutInflater.from(getContext())
					.inflate(R.layout.row_completed_quiz, parent, false);
				// The listener is attached only when a row is first inflated. Recycled rows keep
				// it.
				view.DeleteButton.setOnClickListener(deleteListener_);
			}

			// set the appropriate quiz for the position
			view.setQuiz(getItem(position));

			// return the view
			return view;
		}
	}
	
	//*************************************************************************************
	// FetchCompletedQuizzesTask Class => AsyncTask to fetch data to populate the UI
	//*************************************************************************************

	private class FetchCompletedQuizzesTask
		extends AsyncTask<Void, CompletedQuiz, List<CompletedQuiz>>
	{		
		@Override
		protected void onPreExecute()
		{
			// show the program indicator
			activityIndicator_.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the list's space in the layout while loading.
			quizzesListView_.setVisibility(View.INVISIBLE);
		}

		@Override
		protected List<CompletedQuiz> doInBackground(Void... params)
		{
			// synchronize on the database helper which will ensure
			// we don't access the database simultaneously in two
			// different ways at the same time
			DBHelper helper = AppController.getInstance().getDatabaseHelper();
			synchronized (helper)
			{
				// open the database and get all completed quizzes
				CompletedQuizDao dao = new CompletedQuizDao(helper.openDataBase());
				List<CompletedQuiz> quizzes = dao.selectAll();				
				// Sorting happens off the UI thread, while the lock is still held.
				Collections.sort(quizzes, new Quiz.DateComparator());
				return quizzes;
			}
		}

		@Override
		protected void onPostExecute(final List<CompletedQuiz> quizzes)
		{
			// set the adapter with the fetched quizzes
			if (quizzes != null)
			{
				// A null result leaves the adapter null. Completion broadcasts then keep being
				// ignored.
				quizzesAdapter_ = new CompletedQuizzesAdapter(quizzes);
				quizzesListView_.setAdapter(quizzesAdapter_);
			}
			
			// hide the activity indicator
			activityIndicator_.setVisibility(View.INVISIBLE);
			quizzesListView_.setVisibility(View.VISIBLE);
		}
	}
}
