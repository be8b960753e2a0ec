<SetHorseAlert><Status>0</Status></SetHorseAlert>
