/*
 * Enumerates app states: idle, flashcards, quiz and review modes.
 */
package com.ixbeto.core.logic;

public enum AppState
{
    sIdle,
    sFlashcards,
    sQuiz,
    sReview
}
